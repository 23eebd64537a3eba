package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.stats.Stats.Stat;
import net.minecraft.world.entity.LivingEntity;

/** Stand-in for Minecraft's Player: it counts the stats awarded. */
public class Player extends LivingEntity {

	public final Map<Stat<?>, Integer> stats = new HashMap<>();
	private final Inventory inventory = new Inventory();

	public Inventory m_150109_() {
		return inventory;
	}

	/**
	 * Any player counts here; the game records only in ServerPlayer.
	 */
	public void m_36246_(Stat<?> stat) {
		stats.merge(stat, 1, Integer::sum);
	}
}
