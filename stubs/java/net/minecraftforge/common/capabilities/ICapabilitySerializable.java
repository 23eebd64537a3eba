package net.minecraftforge.common.capabilities;

/** Stand-in for Forge's ICapabilitySerializable. */
public interface ICapabilitySerializable<T> extends ICapabilityProvider {

	T serializeNBT();

	void deserializeNBT(T nbt);
}
