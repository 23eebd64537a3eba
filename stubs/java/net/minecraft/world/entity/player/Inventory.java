package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's Inventory: main, armour and offhand slots. */
public class Inventory {

	public final List<ItemStack> f_35974_ = slots(36);
	public final List<ItemStack> f_35975_ = slots(4);
	public final List<ItemStack> f_35976_ = slots(1);

	private static List<ItemStack> slots(int size) {
		// Resizable and null-accepting here; the game uses fixed NonNullLists.
		return new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
	}
}
