package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's LivingEntity. */
public abstract class LivingEntity {

	public static EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
		EquipmentSlot slot = stack.m_41720_().getEquipmentSlot(stack);
		// Here no armour or shield rules precede this.
		return slot != null ? slot : EquipmentSlot.MAINHAND;
	}

	public static EquipmentSlot m_147233_(ItemStack stack) {
		return getEquipmentSlotForItem(stack);
	}
}
