package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Forge's CapabilityManager: one Capability a type. */
public class CapabilityManager {

	private static final Map<String, Capability<?>> CAPABILITIES = new HashMap<>();

	public static <T> Capability<T> get(CapabilityToken<T> token) {
		return (Capability<T>) get(((ParameterizedType) token.getClass().getGenericSuperclass()).getActualTypeArguments()[0].getTypeName());
	}

	static Capability<?> get(String type) {
		return CAPABILITIES.computeIfAbsent(type, name -> new Capability<>());
	}
}
