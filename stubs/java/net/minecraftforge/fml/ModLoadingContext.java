package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** Stand-in for Forge's ModLoadingContext: the configs, by file name. */
public class ModLoadingContext {

	private static final ModLoadingContext INSTANCE = new ModLoadingContext();

	public final Map<String, ForgeConfigSpec> configs = new HashMap<>();
	/**
	 * Set only by ModLoader.load; registerConfig reads it for the key.
	 */
	String activeModId;

	public static ModLoadingContext get() {
		return INSTANCE;
	}

	public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
		configs.put(activeModId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml", spec);
	}
}
