package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge's RegistryObject. */
public record RegistryObject<T>(ResourceLocation id, Registry<? super T> registry) implements Supplier<T> {

	@Override
	public T get() {
		return (T) Objects.requireNonNull(registry.getValue(id), () -> "Registry Object not present: " + id);
	}
}
