package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** Stand-in for Forge's ForgeConfigSpec; comments are not written. */
public class ForgeConfigSpec {

	private final List<Consumer<Config>> loaders = new ArrayList<>();

	/** The host's part: each value takes what the config holds at its path, or its default. */
	public void load(Config config) {
		loaders.forEach(loader -> loader.accept(config));
	}

	public static class Builder {

		private final ForgeConfigSpec spec = new ForgeConfigSpec();
		private final List<String> path = new ArrayList<>();

		public Builder push(String name) {
			path.add(name);
			return this;
		}

		public Builder pop() {
			path.remove(path.size() - 1);
			return this;
		}

		public Builder comment(String comment) {
			return this;
		}

		/** A value of another type than the default keeps the default. */
		public <T> ConfigValue<T> define(String name, T defaultValue) {
			return add(Arrays.asList(name.split("\\.")), () -> defaultValue, value -> defaultValue.getClass().isInstance(value) ? (T) value : null);
		}

		/** Entries that the validator refuses are dropped. */
		public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> name, Supplier<List<? extends T>> defaultSupplier,
				Predicate<Object> elementValidator) {
			return this.<List<? extends T>>add(name, defaultSupplier,
					value -> value instanceof List<?> list ? (List<? extends T>) list.stream().filter(elementValidator).toList() : null);
		}

		private <T> ConfigValue<T> add(List<String> name, Supplier<T> defaultSupplier, Function<Object, T> reader) {
			List<String> fullPath = new ArrayList<>(path);
			fullPath.addAll(name);
			ConfigValue<T> value = new ConfigValue<>(defaultSupplier);
			spec.loaders.add(config -> value.value = reader.apply(config.get(fullPath)));
			return value;
		}

		public ForgeConfigSpec build() {
			return spec;
		}
	}

	public static class ConfigValue<T> implements Supplier<T> {

		private final Supplier<T> defaultSupplier;
		private T value;

		private ConfigValue(Supplier<T> defaultSupplier) {
			this.defaultSupplier = defaultSupplier;
		}

		@Override
		public T get() {
			// Before load this returns the default, whereas Forge's ConfigValue throws until its
			// config has been loaded.
			return value != null ? value : defaultSupplier.get();
		}
	}
}
