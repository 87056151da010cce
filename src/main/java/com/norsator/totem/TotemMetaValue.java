package com.norsator.totem;

import org.bukkit.metadata.FixedMetadataValue;

/**
 * The "totem" tag of a column block, owned by TotemPlugin; value() is the totem.
 */
public class TotemMetaValue extends FixedMetadataValue {

	public TotemMetaValue(Totem totem, int height) {
		super(TotemPlugin.getInstance(), totem);
	}
}
