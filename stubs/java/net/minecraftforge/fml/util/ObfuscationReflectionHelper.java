package net.minecraftforge.fml.util;

import java.lang.reflect.Field;

/** Stand-in for Forge's ObfuscationReflectionHelper: no remapping. */
public class ObfuscationReflectionHelper {

	public static Field findField(Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			// Forge's throws its own UnableToFindFieldException.
			throw new IllegalStateException(e);
		}
	}
}
