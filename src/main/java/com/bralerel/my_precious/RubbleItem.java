/*
 * Item that stands in for a broken stack, holding it in an IItemStackContainer capability attached
 * by initCapabilities; its name, tooltip and foil are all derived from that stored stack.
 * buildFromItemStack creates the rubble and fills the capability, RubbleItemCapabilityProvider
 * saves it under StoredStack and restores it on load, and the share tag carries the whole
 * serialized stack.
 */
package com.bralerel.my_precious;

import com.bralerel.my_precious.capability.CapabilityItemStackContainer;
import com.bralerel.my_precious.capability.IItemStackContainer;
import com.bralerel.my_precious.capability.ItemStackContainer;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

public class RubbleItem extends Item {

	public RubbleItem(Properties properties) {
		super(properties.setNoRepair().m_41487_(1));
	}
	
	/**
	 * Returns a new rubble stack whose container holds the given stack by reference rather than a
	 * copy; if the capability is absent, the rubble is returned without a stored stack.
	 */
	public static ItemStack buildFromItemStack(ItemStack stack) {
		ItemStack ret = new ItemStack(MyPrecious.RUBBLE.get());

		LazyOptional<IItemStackContainer> cap = ret.getCapability(CapabilityItemStackContainer.IS_CONTAINER);
		cap.ifPresent(c -> c.set(stack));
		return ret;
	}
	
	@Override
	public boolean m_8120_(ItemStack stack) {
		return false;
	}
	
	/**
	 * Serializing the whole stack includes its ForgeCaps data, so the stored broken stack travels
	 * with the rubble to clients.
	 */
	@Override
	public CompoundTag getShareTag(ItemStack stack) {
		return stack.serializeNBT();
	}
	
	/**
	 * Must mirror getShareTag; the full stack is read back from the same tag, if one was sent.
	 */
	@Override
	public void readShareTag(ItemStack stack, @Nullable CompoundTag nbt) {
		if (nbt != null)
			stack.deserializeNBT(nbt);
	}

	/**
	 * Glints if the rubble's own m_41793_ holds or the stored original's item reports foil for
	 * that original; with no capability only the first check applies.
	 */
	@Override
	public boolean m_5812_(ItemStack stack) {
		AtomicBoolean storedFoil = new AtomicBoolean(false);
		LazyOptional<IItemStackContainer> cap = stack.getCapability(CapabilityItemStackContainer.IS_CONTAINER);
		cap.ifPresent(c -> storedFoil.set(c.getOrig().m_41720_().m_5812_(c.getOrig())));
		return stack.m_41793_() || storedFoil.get();
	}

	/**
	 * Appends the stored copy's tooltip lines minus their first element, then always adds a red
	 * translated broken line. The copy is skipped when no capability replaced toDisplay or when
	 * the stored item is itself rubble, so nested rubble never renders another rubble tooltip.
	 */
	@OnlyIn(Dist.CLIENT)
	@Override
	public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag) {
		AtomicReference<ItemStack> toDisplay = new AtomicReference<ItemStack>(stack);
		LazyOptional<IItemStackContainer> cap = stack.getCapability(CapabilityItemStackContainer.IS_CONTAINER);
		cap.ifPresent(c -> toDisplay.set(c.getCopy()));

		if (stack != toDisplay.get() && !(toDisplay.get().m_41720_() instanceof RubbleItem)) {

			List<Component> toAdd = toDisplay.get().m_41651_(Minecraft.m_91087_().f_91074_, TooltipFlag.Default.NORMAL);
			toAdd.remove(0);

			tooltip.addAll(toAdd);
		}
		tooltip.add(Component.m_237115_("text.my_precious.broken").m_6270_(Style.f_131099_.m_178520_(0xFF0000)));
	}
	
	/**
	 * The identity test tells whether the capability supplied a stack; if not, the name is
	 * translated from this item's own m_5671_ key.
	 */
	@Override
	public Component m_7626_(ItemStack stack) {
		AtomicReference<ItemStack> toDisplay = new AtomicReference<ItemStack>(stack);
		LazyOptional<IItemStackContainer> cap = stack.getCapability(CapabilityItemStackContainer.IS_CONTAINER);
		cap.ifPresent(c -> toDisplay.set(c.getCopy()));

		if (stack != toDisplay.get()) {
			return toDisplay.get().m_41786_();
		}
		return Component.m_237115_(this.m_5671_(toDisplay.get()));
	}
	
	@Override
	@Nullable
	public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
		return new RubbleItemCapabilityProvider();
	}

	/**
	 * Each rubble stack gets its own container; getCapability answers only IS_CONTAINER and
	 * ignores the side.
	 */
	public static class RubbleItemCapabilityProvider implements ICapabilitySerializable<CompoundTag> {

		private IItemStackContainer itemStackContainer = new ItemStackContainer();

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			if (cap == CapabilityItemStackContainer.IS_CONTAINER) {
				return LazyOptional.of(() -> itemStackContainer).cast();
			}
			return LazyOptional.empty();
		}

		@Override
		public CompoundTag serializeNBT() {

			CompoundTag tag = new CompoundTag();
			tag.m_128365_("StoredStack", itemStackContainer.getCopy().serializeNBT());

			return tag;
		}

		@Override
		public void deserializeNBT(CompoundTag nbt) {

			CompoundTag stackNBT = nbt.m_128469_("StoredStack");

			// When the registry lookup yields null, the existing container is left unchanged, so
			// the stack keeps whatever it held before loading.
			Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(stackNBT.m_128461_("id")));

			if (item != null) {

				ItemStack stack = new ItemStack(item);
				stack.deserializeNBT(stackNBT);
				this.itemStackContainer = new ItemStackContainer(stack);
			}
		}

	}
}
