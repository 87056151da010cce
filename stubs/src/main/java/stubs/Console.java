// Stand-in server console, not part of the plug-in: it does the server's part for the plug-in that
// plugin.yml names and runs console lines on the tick thread.
package stubs;

import com.google.common.io.Resources;
import com.massivecraft.factions.entity.MPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class Console {

	private static final CommandSender CONSOLE = message -> System.out.println(message);
	private static JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		start(new File("plugins"));
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try(BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for(String line; (line = in.readLine()) != null;)
					lines.add(line);
			} catch(IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		// 20 ticks a second; the lines waiting run between two ticks
		while(true) {
			long next = System.currentTimeMillis() + 50;
			for(String line; (line = lines.poll()) != null;) {
				try {
					if(!run(line))
						return;
				} catch(RuntimeException e) {
					System.out.println("Error: " + e);
				}
			}
			Bukkit.getScheduler().tick();
			Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
		}
	}

	/**
	 * A new server with the world "world", and the plug-in that plugin.yml names enabled with its data
	 * folder in pluginsFolder.
	 */
	public static JavaPlugin start(File pluginsFolder) throws Exception {
		Bukkit.start("world");
		YamlConfiguration description = new YamlConfiguration();
		description.loadFromString(Resources.toString(Resources.getResource("plugin.yml"), StandardCharsets.UTF_8));
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, description.getString("name")), description);
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Runs one console line: a command of the plug-in, "break PLAYER FACTION ITEM SURVIVAL|CREATIVE X Y Z",
	 * or "stop", which disables the plug-in and gives false.
	 */
	public static boolean run(String line) {
		String[] w = line.trim().split("\\s+");
		if(w[0].equals("stop")) {
			plugin.onDisable();
			return false;
		}
		if(w[0].equals("break") && w.length == 8) {
			Player p = new Player(w[1], GameMode.valueOf(w[4]), new ItemStack(Material.getMaterial(w[3])));
			MPlayer.get(p).setFactionName(w[2]);
			Block b = Bukkit.getWorld("world").getBlockAt(Integer.parseInt(w[5]), Integer.parseInt(w[6]), Integer.parseInt(w[7]));
			Material before = b.getType();
			BlockBreakEvent e = new BlockBreakEvent(b, p);
			Bukkit.getPluginManager().callEvent(e);
			if(!e.isCancelled())
				b.setType(Material.AIR);
			System.out.println("break " + before + " -> " + b.getType() + (e.isCancelled() ? ", cancelled" : ""));
			return true;
		}
		PluginCommand c = plugin.getCommand(w[0]);
		if(c == null)
			System.out.println("Unknown command: " + w[0]);
		else
			c.execute(CONSOLE, w[0], Arrays.copyOfRange(w, 1, w.length));
		return true;
	}
}
