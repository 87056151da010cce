package com.norsator.totem;

/**
 * The messages of config.yml.
 */
public enum YAMLField {
	APPEARANCE, COUNTDOWN, DAY, DAYS, HOUR, HOURS, MINUTE, MINUTES, SECOND, SECONDS,
	WRONG_ITEM, FACTION_BLOCKED, BLOCK_DESTROYED, TOTEM_WON;

	/**
	 * The message's path in config.yml, such as messages.wrong_item.
	 */
	public String getLocation() {
		return "messages." + this.name().toLowerCase();
	}
}
