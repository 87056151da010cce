package com.norsator.api;

/**
 * Writes one line to the server's output per message, under the plug-in's name.
 */
public class CustomLogger {

	private String name;

	public CustomLogger(String name) {
		this.name = name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void info(String msg) {
		System.out.println("[" + this.name + "] " + msg);
	}

	public void error(String msg) {
		System.out.println("[" + this.name + "] ERROR: " + msg);
	}
}
