package net.minecraftforge.common.util;

import java.util.function.Consumer;
import java.util.function.Supplier;

/** Stand-in for Forge's LazyOptional: a supplier, or none. */
public record LazyOptional<T>(Supplier<T> supplier) {

	private static final LazyOptional<?> EMPTY = new LazyOptional<>(null);

	/**
	 * The supplier runs on every get here; Forge's resolves once and caches.
	 */
	public static <T> LazyOptional<T> of(Supplier<T> supplier) {
		return new LazyOptional<>(supplier);
	}

	public static <T> LazyOptional<T> empty() {
		return EMPTY.cast();
	}

	public <X> LazyOptional<X> cast() {
		return (LazyOptional<X>) this;
	}

	public boolean isPresent() {
		return supplier != null;
	}

	public void ifPresent(Consumer<? super T> consumer) {
		if (isPresent()) {
			consumer.accept(supplier.get());
		}
	}

	public T orElse(T other) {
		return isPresent() ? supplier.get() : other;
	}
}
