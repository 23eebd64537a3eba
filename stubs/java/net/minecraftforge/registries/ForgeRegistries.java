package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;

/** Stand-in for Forge's ForgeRegistries. */
public class ForgeRegistries {

	public static final Registry<Item> ITEMS = Registry.f_122827_;
}
