package net.minecraft.stats;

import net.minecraft.world.item.Item;

/** Stand-in for Minecraft's Stats: only the item-broken stat. */
public class Stats {

	public static final StatType<Item> f_12983_ = new StatType<>();

	public record Stat<T>(StatType<T> type, T value) {
	}

	public static class StatType<T> {

		public Stat<T> m_12902_(T value) {
			return new Stat<>(this, value);
		}
	}
}
