// Stand-in for Minecraft 1.15.2's ResourceLocation.
package net.minecraft.util;

public class ResourceLocation {
	private final String location;

	/**
	 * No validation here; Minecraft rejects invalid characters.
	 */
	public ResourceLocation(String namespace, String path) {
		location = namespace + ":" + path;
	}

	@Override
	public String toString() {
		return location;
	}
}
