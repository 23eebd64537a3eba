package net.minecraft.util;

/** Stand-in for Minecraft's RandomSource: the type only. */
public interface RandomSource {
}
