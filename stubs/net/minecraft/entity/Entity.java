// Stand-in for Minecraft 1.15.2's Entity: position, motion, persistent data and attached capabilities.
package net.minecraft.entity;

import java.util.Collection;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity {
	public World field_70170_p;
	public float field_70177_z, field_70125_A;
	private double x, y, z, motionX, motionY, motionZ;
	private final CompoundNBT persistentData = new CompoundNBT();
	private final Collection<ICapabilityProvider> capabilities;

	public Entity(World world) {
		field_70170_p = world;
		AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
		MinecraftForge.EVENT_BUS.post(event);
		capabilities = event.getCapabilities().values();
	}

	public double func_226277_ct_() {
		return x;
	}

	public double func_226278_cu_() {
		return y;
	}

	public double func_226281_cx_() {
		return z;
	}

	public void func_213293_j(double x, double y, double z) {
		motionX = x;
		motionY = y;
		motionZ = z;
	}

	public void func_70634_a(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Minecraft has no such method and applies motion in the entity's own tick; here the entity
	 * moves by the whole motion at once and the motion is then zeroed.
	 */
	public void moveByMotion() {
		func_70634_a(x + motionX, y + motionY, z + motionZ);
		func_213293_j(0, 0, 0);
	}

	public boolean func_211513_k(int level) {
		return false;
	}

	public CompoundNBT getPersistentData() {
		return persistentData;
	}

	public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
		for (ICapabilityProvider provider : capabilities) {
			LazyOptional<T> found = provider.getCapability(capability, side);
			if (found.isPresent())
				return found;
		}
		return LazyOptional.empty();
	}
}
