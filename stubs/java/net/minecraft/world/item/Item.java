package net.minecraft.world.item;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft's Item, with the members Forge adds to it. */
public class Item {

	private final int maxDamage;

	public Item(Properties properties) {
		this.maxDamage = properties.maxDamage;
	}

	public int m_41462_() {
		return maxDamage;
	}

	public boolean isDamageable(ItemStack stack) {
		return maxDamage > 0;
	}

	public boolean m_8120_(ItemStack stack) {
		return isDamageable(stack);
	}

	public CompoundTag getShareTag(ItemStack stack) {
		return stack.m_41783_();
	}

	/**
	 * Forge's default puts this tag on the stack; this stub ignores it.
	 */
	public void readShareTag(ItemStack stack, CompoundTag nbt) {
	}

	public boolean m_5812_(ItemStack stack) {
		return stack.m_41793_();
	}

	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
	}

	public Component m_7626_(ItemStack stack) {
		return Component.m_237115_(m_5671_(stack));
	}

	public String m_5671_(ItemStack stack) {
		return "item." + ForgeRegistries.ITEMS.getKey(this).toString().replace(':', '.');
	}

	public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
		return null;
	}

	public void m_142312_(CompoundTag tag) {
	}

	public EquipmentSlot getEquipmentSlot(ItemStack stack) {
		return null;
	}

	/** Only the durability is kept; stack size and repair are not rebuilt. */
	public static class Properties {

		private int maxDamage;

		/**
		 * Ignored here; the game sets the stack size.
		 */
		public Properties m_41487_(int maxStackSize) {
			return this;
		}

		public Properties m_41503_(int maxDamage) {
			this.maxDamage = maxDamage;
			return this;
		}

		/**
		 * Ignored here; the game makes the item unrepairable.
		 */
		public Properties setNoRepair() {
			return this;
		}
	}
}
