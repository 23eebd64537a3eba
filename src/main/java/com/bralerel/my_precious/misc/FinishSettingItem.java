/*
 * Writes an item stack into a player's inventory slot at the end of a server tick. The constructor
 * converts the stack through RubbleItem and records the target, and the tick handler writes it
 * once, then unregisters itself.
 */
package com.bralerel.my_precious.misc;

import com.bralerel.my_precious.RubbleItem;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class FinishSettingItem {

	// 0 = main inventory, 1 = armor, 2 = offhand
	final int slotType;
	final Player entity;
	final int slot;
	final ItemStack stack;

	public FinishSettingItem(ItemStack stack, int slotType, int slot, Player entity) {
		this.slotType = slotType;
		this.entity = entity;
		this.slot = slot;

		this.stack = RubbleItem.buildFromItemStack(stack);
	}

	// Places the stack at the end of the next server tick, then stops listening
	@SubscribeEvent
	public void onServerTick(TickEvent.ServerTickEvent e) {
		// START phases are skipped, so the write waits for the END phase.
		if (e.phase == TickEvent.Phase.END) {
			// A slotType outside 0 to 2 writes nothing but still unregisters below.
			if (slotType == 0)
				entity.m_150109_().f_35974_.set(slot, stack);
			if (slotType == 1)
				entity.m_150109_().f_35975_.set(slot, stack);
			if (slotType == 2)
				entity.m_150109_().f_35976_.set(slot, stack);
			// Unregistering makes this handler run once; without it the slot would be overwritten
			// every tick.
			MinecraftForge.EVENT_BUS.unregister(this);
		}
	}
}
