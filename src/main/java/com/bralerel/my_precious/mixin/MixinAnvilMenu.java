/*
 * Adds an anvil outcome for rubble: when slot 0 of the input container holds a rubble stack with a
 * stored item and m_41619_ holds for both the result slot and input slot 1, a copy of the stored
 * stack with m_41721_ set one below its m_41776_ goes into the result. The configured experience
 * cost is then added to the menu's cost slot. The input container, result container and cost slot
 * are read through reflective field handles, and the same body runs at TAIL and at RETURN of
 * createResult.
 */
package com.bralerel.my_precious.mixin;

import com.bralerel.my_precious.ConfigMyPrecious;
import com.bralerel.my_precious.RubbleItem;
import com.bralerel.my_precious.capability.CapabilityItemStackContainer;
import com.bralerel.my_precious.capability.IItemStackContainer;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public abstract class MixinAnvilMenu {

	/**
	 * Resolved once when the class loads and reused for every createResult call.
	 */
	@Unique
	private static final Field inputSlots = ObfuscationReflectionHelper.findField(ItemCombinerMenu.class, "f_39769_"); // ItemCombinerMenu.inputSlots
	@Unique
	private static final Field result = ObfuscationReflectionHelper.findField(ItemCombinerMenu.class, "f_39768_"); // ItemCombinerMenu.result
	@Unique
	private static final Field cost = ObfuscationReflectionHelper.findField(AnvilMenu.class, "f_39002_"); // AnvilMenu.cost
	
	@Inject(at = @At("TAIL"), method = "createResult()V", cancellable = true)
	public void createResult$my_precious$TAIL(CallbackInfo ci) throws IllegalArgumentException, IllegalAccessException {
		Container inputSlotsObj = (Container) inputSlots.get(this);
		if (inputSlotsObj.m_8020_(0).m_41720_() instanceof RubbleItem) {
			ItemStack inStack = inputSlotsObj.m_8020_(0);
			LazyOptional<IItemStackContainer> cap = inStack.getCapability(CapabilityItemStackContainer.IS_CONTAINER);
			AtomicReference<IItemStackContainer> capInst = new AtomicReference<IItemStackContainer>();
			cap.ifPresent(c -> capInst.set(c));

			// An occupied result slot or second input leaves the anvil's own outcome untouched;
			// only a lone rubble input with an empty result gets the restored stack.
			if (capInst.get() != null) {
				Container resultObj = (Container) result.get(this);
				if (resultObj.m_8020_(0).m_41619_() && inputSlotsObj.m_8020_(1).m_41619_()) {
					ItemStack stack = capInst.get().getCopy();
					stack.m_41721_(stack.m_41776_() - 1);
					resultObj.m_6836_(0, stack);
					
					// The cost is added to rather than replaced, so whatever value createResult
					// left counts too; with the default config of 15 and a prior value of 0 the
					// cost becomes 15.
					DataSlot costInst = (DataSlot) cost.get(this);
					costInst.m_6422_(costInst.m_6501_() + ConfigMyPrecious.RESTORE_EXP_COST.get());
				}
			}
		}
	}
	
	/**
	 * Runs the same checks and updates as the TAIL handler, injected at RETURN of createResult
	 * instead.
	 */
	@Inject(at = @At("RETURN"), method = "createResult()V", cancellable = true)
	public void createResult$my_precious$RETURN(CallbackInfo ci) throws IllegalArgumentException, IllegalAccessException {
		Container inputSlotsObj = (Container) inputSlots.get(this);
		if (inputSlotsObj.m_8020_(0).m_41720_() instanceof RubbleItem) {
			ItemStack inStack = inputSlotsObj.m_8020_(0);
			LazyOptional<IItemStackContainer> cap = inStack.getCapability(CapabilityItemStackContainer.IS_CONTAINER);
			AtomicReference<IItemStackContainer> capInst = new AtomicReference<IItemStackContainer>();
			cap.ifPresent(c -> capInst.set(c));

			if (capInst.get() != null) {
				Container resultObj = (Container) result.get(this);
				if (resultObj.m_8020_(0).m_41619_() && inputSlotsObj.m_8020_(1).m_41619_()) {
					ItemStack stack = capInst.get().getCopy();
					stack.m_41721_(stack.m_41776_() - 1);
					resultObj.m_6836_(0, stack);
					
					DataSlot costInst = (DataSlot) cost.get(this);
					costInst.m_6422_(costInst.m_6501_() + ConfigMyPrecious.RESTORE_EXP_COST.get());
				}
			}
		}
	}
}
