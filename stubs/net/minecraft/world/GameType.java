// Stand-in for Minecraft 1.15.2's GameType.
package net.minecraft.world;

public enum GameType {
	SURVIVAL, SPECTATOR
}
