package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's CompoundTag. */
public class CompoundTag {

	private final Map<String, Object> values = new HashMap<>();

	public void m_128365_(String key, CompoundTag value) {
		values.put(key, value);
	}

	public void m_128344_(String key, byte value) {
		values.put(key, value);
	}

	public void m_128405_(String key, int value) {
		values.put(key, value);
	}

	public void m_128359_(String key, String value) {
		values.put(key, value);
	}

	public CompoundTag m_128469_(String key) {
		return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
	}

	/**
	 * Each getter here reads only its own type; the game converts any number, so a byte read by
	 * m_128451_ gives 0 here.
	 */
	public byte m_128445_(String key) {
		return values.get(key) instanceof Byte value ? value : 0;
	}

	public int m_128451_(String key) {
		return values.get(key) instanceof Integer value ? value : 0;
	}

	public String m_128461_(String key) {
		return values.get(key) instanceof String value ? value : "";
	}

	public boolean m_128471_(String key) {
		return m_128445_(key) != 0;
	}

	public boolean m_128441_(String key) {
		return values.containsKey(key);
	}

	/** Type ids: 1 byte, 10 compound. */
	public boolean m_128425_(String key, int type) {
		Object value = values.get(key);
		// Other type ids give false here.
		return type == 1 ? value instanceof Byte : type == 10 && value instanceof CompoundTag;
	}

	public CompoundTag m_6426_() {
		CompoundTag copy = new CompoundTag();
		values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundTag tag ? tag.m_6426_() : value));
		return copy;
	}
}
