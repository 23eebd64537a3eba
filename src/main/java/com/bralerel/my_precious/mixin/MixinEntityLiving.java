/*
 * Hooks the start of EntityLiving's static equipment-slot lookup so that a RubbleItem stack gets
 * the slot of the stack that RubbleItem.getBrokenFromRubble recovers from it, while any other
 * stack falls through to the normal lookup.
 */
package com.bralerel.my_precious.mixin;

import com.bralerel.my_precious.RubbleItem;

import net.minecraft.entity.EntityLiving;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityLiving.class)
public abstract class MixinEntityLiving {
	
	// Rubble takes the equipment slot of the broken item it stands for
	@Inject(method = "getSlotForItemStack", at = @At("HEAD"), cancellable = true)
	private static void inject$getSlotForItemStack(ItemStack stack, CallbackInfoReturnable<EntityEquipmentSlot> ci) {
		if (stack.func_77973_b() instanceof RubbleItem) {
			ItemStack repaired = RubbleItem.getBrokenFromRubble(stack);
			
			// When this check fails, no return value is set, so the normal lookup runs on the
			// rubble stack itself.
			if (!repaired.func_190926_b()) {
				// Setting a return value on this cancellable callback ends the hooked method
				// early.
				ci.setReturnValue(EntityLiving.func_184640_d(repaired));
			}
		}
    }
}
