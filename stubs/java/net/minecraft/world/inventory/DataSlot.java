package net.minecraft.world.inventory;

/** Stand-in for Minecraft's DataSlot: one int. */
public class DataSlot {

	private int value;

	public int m_6501_() {
		return value;
	}

	public void m_6422_(int value) {
		this.value = value;
	}
}
