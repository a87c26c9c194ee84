// Stand-in for Minecraft 1.15.2's INBT.
package net.minecraft.nbt;

public interface INBT {
}
