/*
 * Builds a Forge common config spec in a static initializer with two values inside one pushed
 * category: an integer experience cost added by the anvil restore and a list of item ids exempt
 * from turning to rubble. The spec is built only after pop, so CONFIG is complete as soon as the
 * class loads and the mod constructor registers it.
 */
package com.bralerel.my_precious;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class ConfigMyPrecious {

	private static final Splitter DOT_SPLITTER = Splitter.on(".");

	public static final ForgeConfigSpec CONFIG;

	public static final ForgeConfigSpec.ConfigValue<Integer> RESTORE_EXP_COST;
	public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ITEM_BLACKLIST;

	static {
		
		ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
		builder.push("Configs for My Precious");

		RESTORE_EXP_COST = builder
				.comment("How much exp should restoring an item from a broken state to a version with one durability cost?")
				.define("Restore EXP Cost", 15);

		// Any string is accepted: the config loads before mods register their items.
		ITEM_BLACKLIST = builder
				.comment("A list of item ids that should not be turn to rubble upon breaking.")
                .defineListAllowEmpty(split("Item Blacklist"), 
                		() -> Arrays.asList("examplemod:example_item", "twilightforest:glass_sword"), 
						s -> s instanceof String);
		
        builder.pop();		
		CONFIG = builder.build();
	}

	/**
	 * Splits a config path on dots so each segment becomes one nesting level; "Item Blacklist" has
	 * no dot and yields a single-element list.
	 */
	private static List<String> split(String path) {
		return Lists.newArrayList(DOT_SPLITTER.split(path));
	}
}
