/*
 * Mod entry point: the constructor registers the common config spec, adds the capability
 * registration handler to the mod event bus, and attaches the deferred item register to the same
 * bus so the rubble item is created when item registration runs.
 */
package com.bralerel.my_precious;

import com.bralerel.my_precious.capability.CapabilityItemStackContainer;
import com.mojang.logging.LogUtils;

import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

@Mod(MyPrecious.MODID)
public class MyPrecious {

    // Define mod id in a common place for everything to reference
    public static final String MODID = "my_precious";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();

    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    
    /**
     * The supplier runs only when the deferred register fires, so RUBBLE.get(), as used by
     * RubbleItem.buildFromItemStack, must not be called before item registration.
     */
    public static final RegistryObject<Item> RUBBLE = ITEMS.register("rubble", () -> new RubbleItem(new Item.Properties()));

    public MyPrecious() {

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ConfigMyPrecious.CONFIG);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(CapabilityItemStackContainer::register);
        
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
