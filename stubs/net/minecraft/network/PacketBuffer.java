// Stand-in for Minecraft 1.15.2's PacketBuffer: holds the written tags in order instead of bytes.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.nbt.CompoundNBT;

public class PacketBuffer {
	private final Deque<CompoundNBT> tags = new ArrayDeque<>();

	public PacketBuffer func_150786_a(CompoundNBT tag) {
		tags.add(tag);
		return this;
	}

	public CompoundNBT func_150793_b() {
		return tags.poll();
	}
}
