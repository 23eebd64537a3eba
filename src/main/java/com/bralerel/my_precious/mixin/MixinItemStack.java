/*
 * Turns eligible stacks into rubble in place when they would break. The redirect inside
 * hurtAndBreak performs the damage call itself, keeps its outcome in the static requiresRubbling
 * flag and hands false back to hurtAndBreak instead. The TAIL inject then consumes the flag, calls
 * onBroken, records a stat for players and rewrites this stack's own fields from a serialized
 * rubble stack. The flag is shared by all stacks, so the two handlers rely on running back to back
 * within one hurtAndBreak call.
 */
package com.bralerel.my_precious.mixin;

import com.bralerel.my_precious.ConfigMyPrecious;
import com.bralerel.my_precious.RubbleItem;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ItemStack.class)
public abstract class MixinItemStack {

	@Shadow
	private int f_41587_;
	@Shadow
	private int f_41588_;
	@Shadow
	private CompoundTag f_41590_;
	@Shadow(remap = false)
	private CompoundTag capNBT;
	
	@Shadow(remap = false)
	abstract void forgeInit();
	
	@Shadow
	abstract void m_41617_();
	
	@Unique
	private static boolean requiresRubbling = false;
	
	@Unique
	private static final Field field$ItemStack$delegate = ObfuscationReflectionHelper.findField(ItemStack.class, "delegate"); // ItemStack.delegate

	@Redirect(method = "Lnet/minecraft/world/item/ItemStack;hurtAndBreak(ILnet/minecraft/world/entity/LivingEntity;Ljava/util/function/Consumer;)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;hurt(ILnet/minecraft/util/RandomSource;Lnet/minecraft/server/level/ServerPlayer;)Z"))
	private boolean hurtAndBreak$my_precious$INVOKE$hurt(ItemStack stack, int pAmount, RandomSource pRandom, @Nullable ServerPlayer pUser) {
		// Ineligible stacks get the original call and its result unchanged.
		if (!canTurnToRubble()) {
			return stack.m_220157_(pAmount, pRandom, pUser);
		}

		requiresRubbling = stack.m_220157_(pAmount, pRandom, pUser);
		
		return false;
	}
	
	@Unique
	public boolean canTurnToRubble() {
		ItemStack stack = (ItemStack) (Object) this;

		if (!stack.m_41763_()) {
			return false;
		}
		if (stack.m_41783_() != null && stack.m_41783_().m_128425_("CanBeRubble", 1)) {
			return stack.m_41783_().m_128471_("CanBeRubble");
		}

		return !ConfigMyPrecious.ITEM_BLACKLIST.get().contains(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
	}
	
	@Inject(at = @At("TAIL"), method = "hurtAndBreak", cancellable = true)
	public <T extends LivingEntity> void hurtAndBreak$my_precious$TAIL(int amount, T entity, Consumer<T> onBroken, CallbackInfo ci) {

		if (requiresRubbling) {
			requiresRubbling = false;
			// The stat item is read from a copy taken before onBroken runs.
			ItemStack stack = ((ItemStack) (Object) this).m_41777_();
			onBroken.accept(entity);
			Item item = stack.m_41720_();
			if (entity instanceof Player player) {
				player.m_36246_(Stats.f_12983_.m_12902_(item));
			}
			
			stack.m_41721_(0);
			turnToRubble();
		}
		
	}
		
	@Unique
	private void turnToRubble() {
		ItemStack stack = (ItemStack) (Object) this;
		
		// The rubble's container holds this very stack, and serialization happens before any field
		// here changes, so StoredStack captures the original item and data; its id, Count, tag and
		// ForgeCaps parts are then copied into this stack's fields.
		CompoundTag compoundTag = RubbleItem.buildFromItemStack(stack).serializeNBT();
		// hacky? yes.
		// make custom item stack subclass to make this not hacky? maybe.
		capNBT = compoundTag.m_128441_("ForgeCaps") ? compoundTag.m_128469_("ForgeCaps") : null;
		
		// Both the item and its delegate are replaced; an exception from setting the delegate is
		// only printed and leaves the old delegate in place.
		Item rawItem = (stack.f_41589_ = Registry.f_122827_.m_7745_(new ResourceLocation(compoundTag.m_128461_("id"))));
		
		try {
			field$ItemStack$delegate.set(stack, ForgeRegistries.ITEMS.getDelegateOrThrow(rawItem));
		} catch (Exception e) {
			e.printStackTrace();
		}

		f_41587_ = compoundTag.m_128445_("Count");
		// Tag type 10 is a compound; without one the tag field is cleared.
		if (compoundTag.m_128425_("tag", 10)) {
			f_41590_ = compoundTag.m_128469_("tag");
			stack.m_41720_().m_142312_(f_41590_);
		} else {
			f_41590_ = null;
		}
		// forgeInit is called after capNBT, item and tag have been replaced, so it works on the
		// rubble's values.
		forgeInit();
		if (stack.m_41720_().isDamageable(stack)) {
			stack.m_41721_(stack.m_41773_());
		}
		m_41617_();
	}
	
}
