// Stand-in for Minecraft 1.15.2's CommandSource: who typed a command, and in which world.
package net.minecraft.command;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class CommandSource {
	private final World world;
	private final Entity entity;

	public CommandSource(World world, Entity entity) {
		this.world = world;
		this.entity = entity;
	}

	public Entity func_197022_f() {
		return entity;
	}

	public World func_197023_e() {
		return world;
	}
}
