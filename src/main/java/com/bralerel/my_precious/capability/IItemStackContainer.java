/*
 * Holds one item stack, returned by getOrig or getCopy and replaced by set.
 */
package com.bralerel.my_precious.capability;

import net.minecraft.world.item.ItemStack;

public interface IItemStackContainer {

	ItemStack getCopy();
	
	ItemStack getOrig();

	void set(ItemStack itemStack);
}
