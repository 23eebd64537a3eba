package net.minecraft.world.inventory;

import net.minecraft.world.Container;

/** Stand-in for Minecraft's ItemCombinerMenu: the slots are open to the host. */
public abstract class ItemCombinerMenu {

	public final Container f_39769_ = new Container(2);
	public final Container f_39768_ = new Container(1);

	public abstract void createResult();
}
