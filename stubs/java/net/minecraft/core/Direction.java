package net.minecraft.core;

/** Stand-in for Minecraft's Direction: the type only. */
public enum Direction {
}
