package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Minecraft's AnvilMenu. Combining and renaming are not rebuilt, so nothing is ever
 * combined: createResult leaves the result empty and the cost 0.
 */
public class AnvilMenu extends ItemCombinerMenu {

	private final DataSlot f_39002_ = new DataSlot();

	public int m_39028_() {
		return f_39002_.m_6501_();
	}

	@Override
	public void createResult() {
		f_39768_.m_6836_(0, ItemStack.f_41583_);
		f_39002_.m_6422_(0);
	}
}
