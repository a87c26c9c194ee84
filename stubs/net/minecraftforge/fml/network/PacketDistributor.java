// Stand-in for Forge's PacketDistributor: only the one-player target.
package net.minecraftforge.fml.network;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;

public class PacketDistributor {
	public static final PacketDistributor PLAYER = new PacketDistributor();

	public PacketTarget with(Supplier<ServerPlayerEntity> player) {
		return new PacketTarget(player);
	}

	public static class PacketTarget {
		/**
		 * Forge's target holds a packet sender, not the player.
		 */
		public final Supplier<ServerPlayerEntity> player;

		PacketTarget(Supplier<ServerPlayerEntity> player) {
			this.player = player;
		}
	}
}
