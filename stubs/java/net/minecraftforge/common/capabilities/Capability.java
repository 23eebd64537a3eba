package net.minecraftforge.common.capabilities;

/** Stand-in for Forge's Capability: usable once registered. */
public class Capability<T> {

	boolean registered;

	public boolean isRegistered() {
		return registered;
	}
}
