package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's ServerPlayer. */
public class ServerPlayer extends Player {
}
