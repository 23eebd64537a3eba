package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Path;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Stand-in for Forge's mod loading, in Forge's order: construct the @Mod class, post
 * RegisterCapabilitiesEvent on the mod bus, load the configs it registered. Once per JVM.
 */
public class ModLoader {

	public static void load(Class<?> modClass) throws ReflectiveOperationException {
		ModLoadingContext.get().activeModId = modClass.getAnnotation(Mod.class).value();
		modClass.getConstructor().newInstance();
		FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterCapabilitiesEvent());
		loadConfigs();
	}

	/** Reads each config from config/; a missing file gives the defaults. */
	public static void loadConfigs() {
		ModLoadingContext.get().configs.forEach((file, spec) -> spec.load(new TomlParser().parse(Path.of("config", file), FileNotFoundAction.READ_NOTHING)));
	}
}
