/*
 * Handles the totem command: no arguments prints help, one argument lists models or running
 * totems, and two arguments start or stop a totem by model name or print a model's allowed items.
 * Subcommand words are matched ignoring case, while model and running totem names must match
 * exactly, case included.
 */
package com.norsator.totem;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class TotemCmd implements CommandExecutor {

	private TotemPlugin tp;
	
	public TotemCmd(TotemPlugin tp) {
		this.tp = tp;
	}
	
	public TotemPlugin getTp() {
		return tp;
	}

	
	/**
	 * Chat prefix with colour codes put before most replies.
	 */
	String prefix ="§f[§c§lTOTEM§f] ";
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {
		if(args.length == 0) {
			sender.sendMessage("§6=====[§cTOTEM§6]=====");
			sender.sendMessage("§6> /totem start [name] :§a Start the totem [name]");
			sender.sendMessage("§6> /totem stop [name] :§a Stop the totem [name]");
			sender.sendMessage("§6> /totem list :§a See all the totem available");
			sender.sendMessage("§6> /totem startedlist :§a See all the started totem");
			return true;
		}else if(args.length == 1) {
			if(args[0].equalsIgnoreCase("list")) {
				sender.sendMessage(prefix + "§6All the totem available");
				for(TotemModel tm : tp.getModels()) {
					sender.sendMessage("§6> " + tm.getName());
				}
				return true;
			}else if(args[0].equalsIgnoreCase("startedlist")) {
				sender.sendMessage(prefix + "§6All the started totems");
				for(Totem t : tp.getRunningTotems()) {
					sender.sendMessage("§6> " + t.getTm().getName());
				}
				return true;
			}else {
				// Falls through to return false, which makes Bukkit show the command usage.
				sender.sendMessage(prefix + "§6Unknow command, you can see all the cmd with /totem");
			}
		}else if(args.length == 2) {
			if(args[0].equalsIgnoreCase("start")) {
				String name = args[1];
				TotemModel tm = null;
				for(TotemModel m : tp.getModels()){
					if(m.getName().equals(name)) {
						tm = m;
						break;
					}
				}
				
				if(tm == null) {
					sender.sendMessage(prefix + "§6The totem §c" + name + " §6does not exist");
					return false;
				}
				
				// Only one running totem per model name is allowed.
				for(Totem t : tp.getRunningTotems()) {
					if(t.getTm().getName().equals(name)) {
						sender.sendMessage(prefix + "§6The totem §c" + name + " §6is already running");
						return false;
					}
				}
				
				// The null location makes the totem use the model's default location.
				Totem t = new Totem(tm, null);
				sender.sendMessage(prefix + "§6The totem §c" + name + " §6was started");
				// The confirmation is sent before start() schedules the countdown.
				t.start();
				return true;
			}else if(args[0].equalsIgnoreCase("stop")) {
				// stop() removes the totem from the running list, so returning right after keeps
				// the loop from continuing over a changed list.
				for(Totem t : tp.getRunningTotems()) {
					if(t.getName().equals(args[1])) {
						t.stop();
						sender.sendMessage(prefix + "§6The totem §c" + t.getName() + " §6was stopped");
						return true;
					}
				}
				sender.sendMessage(prefix + "§6The totem §c" + args[1] + " was not found");
			}else if(args[0].equalsIgnoreCase("items")) {
				String name = args[1];
				for(TotemModel m : tp.getModels()) {
					if(m.getName().equals(name)) {
						sender.sendMessage("§6" + m.getItemList().toString());
						return true;
					}
				}
			}
		}	
		return false;
	}

}
