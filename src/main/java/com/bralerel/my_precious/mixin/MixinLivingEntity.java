/*
 * When the equipment-slot lookup gets a rubble stack carrying the container capability, it returns
 * the slot LivingEntity.m_147233_ computes for the stored original and skips the rest of the
 * method; other stacks fall through unchanged.
 */
package com.bralerel.my_precious.mixin;

import com.bralerel.my_precious.RubbleItem;
import com.bralerel.my_precious.capability.CapabilityItemStackContainer;
import com.bralerel.my_precious.capability.IItemStackContainer;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class MixinLivingEntity {

	@Inject(at = @At("HEAD"), method = "getEquipmentSlotForItem", cancellable = true)
	private static void getEquipmentSlotForItem$my_precious$HEAD(ItemStack stack, CallbackInfoReturnable<EquipmentSlot> ci) {
		if (stack.m_41720_() instanceof RubbleItem) {
			LazyOptional<IItemStackContainer> cap = stack.getCapability(CapabilityItemStackContainer.IS_CONTAINER);
			// isPresent is checked first, so orElse(null) yields the container here rather than
			// null.
			if (cap.isPresent()) {
				ci.setReturnValue(LivingEntity.m_147233_(cap.orElse(null).getOrig()));
			}
		}
	}

}
