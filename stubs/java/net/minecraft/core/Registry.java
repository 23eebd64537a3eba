package net.minecraft.core;

import com.google.common.base.Preconditions;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Stand-in for Minecraft's registries, with Forge's members: ForgeRegistries.ITEMS is f_122827_. */
public class Registry<T> {

	public static final Registry<Item> f_122827_ = new Registry<>();

	private final BiMap<ResourceLocation, T> entries = HashBiMap.create();

	/**
	 * Unknown ids give null here and in getValue; the game's item registry gives air.
	 */
	public T m_7745_(ResourceLocation id) {
		return entries.get(id);
	}

	public T getValue(ResourceLocation id) {
		return entries.get(id);
	}

	public ResourceLocation getKey(T value) {
		return entries.inverse().get(value);
	}

	public Supplier<T> getDelegateOrThrow(T value) {
		Preconditions.checkState(entries.containsValue(value), "not registered: %s", value);
		return () -> value;
	}

	public void register(ResourceLocation id, T value) {
		entries.put(id, value);
	}
}
