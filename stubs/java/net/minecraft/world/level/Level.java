package net.minecraft.world.level;

/** Stand-in for Minecraft's Level: the type only. */
public class Level {
}
