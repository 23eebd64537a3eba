/*
 * Default container: keeps its stack by reference, starting from ItemStack.f_41583_ when built
 * without an argument. set and getOrig share that reference, while getCopy returns m_41777_ of it.
 */
package com.bralerel.my_precious.capability;

import net.minecraft.world.item.ItemStack;

public class ItemStackContainer implements IItemStackContainer {
	
	protected ItemStack stack = ItemStack.f_41583_;
	
	public ItemStackContainer() {
		this(ItemStack.f_41583_);
	}
	
	public ItemStackContainer(ItemStack stack) {
		this.stack = stack;
	}

	@Override
	public ItemStack getCopy() {
		return stack.m_41777_();
	}

	@Override
	public void set(ItemStack stack) {
		this.stack = stack;
	}

	@Override
	public ItemStack getOrig() {
		return stack;
	}
	
}
