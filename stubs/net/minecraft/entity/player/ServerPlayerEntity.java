// Stand-in for Minecraft 1.15.2's ServerPlayerEntity: an op level and a connection.
package net.minecraft.entity.player;

import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.world.World;

public class ServerPlayerEntity extends PlayerEntity {
	public final ServerPlayNetHandler field_71135_a = new ServerPlayNetHandler(this);
	public int opLevel;

	public ServerPlayerEntity(World world, String name) {
		super(world, name);
	}

	@Override
	public boolean func_211513_k(int level) {
		return level <= opLevel;
	}
}
