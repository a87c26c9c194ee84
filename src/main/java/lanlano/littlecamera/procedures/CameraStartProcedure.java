/*
 * Starts a camera run for the entity given under the "entity" key. It resets path state in the
 * player-variables capability, syncing after each write, and switches players to spectator mode.
 * It then moves the entity to the PosX1, PosY1 and PosZ1 values stored in that capability before
 * handing the entity to CameraPathProcedure.
 */
package lanlano.littlecamera.procedures;

import lanlano.littlecamera.LittleCameraModElements;
import lanlano.littlecamera.LittleCameraModVariables;

import java.util.Collections;
import java.util.HashMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.GameType;

@LittleCameraModElements.ModElement.Tag
public class CameraStartProcedure extends LittleCameraModElements.ModElement {

	public CameraStartProcedure(LittleCameraModElements instance) {
		super(instance, 4);
	}

	public static void executeProcedure(HashMap<String, Object> dependencies) {
		// This catches both a missing key and a null value. In either case only an error is
		// printed and no state changes. A non-Entity value would fail at the cast below.
		if (dependencies.get("entity") == null) {
			System.err.println("Failed to load dependency entity for procedure CameraStart!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		// ifPresent silently skips all three writes when the entity lacks the capability.
		entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.isPathFinished = false;
			capability.syncPlayerVariables(entity);
		});
		entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.currentPos = 1.0;
			capability.syncPlayerVariables(entity);
		});
		entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.posToGo = 2.0;
			capability.syncPlayerVariables(entity);
		});
		{
			Entity _ent = entity;
			// Non-players keep their game type, but they are still moved and passed on below.
			if (_ent instanceof PlayerEntity)
				((PlayerEntity) _ent).func_71033_a(GameType.SPECTATOR);
		}
		{
			Entity _ent = entity;
			// Each coordinate read falls back to a fresh PlayerVariables if the capability is
			// absent, so such an entity gets that constructor's defaults.
			_ent.func_70634_a(
					((LittleCameraModVariables.PlayerVariables) entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new LittleCameraModVariables.PlayerVariables())).PosX1,
					((LittleCameraModVariables.PlayerVariables) entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new LittleCameraModVariables.PlayerVariables())).PosY1,
					((LittleCameraModVariables.PlayerVariables) entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new LittleCameraModVariables.PlayerVariables())).PosZ1);
			// Server players also get the same coordinates through their field_71135_a, with their
			// own field_70177_z and field_70125_A and an empty set.
			if (_ent instanceof ServerPlayerEntity) {
				((ServerPlayerEntity) _ent).field_71135_a.func_175089_a(
						((LittleCameraModVariables.PlayerVariables) entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new LittleCameraModVariables.PlayerVariables())).PosX1,
						((LittleCameraModVariables.PlayerVariables) entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new LittleCameraModVariables.PlayerVariables())).PosY1,
						((LittleCameraModVariables.PlayerVariables) entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new LittleCameraModVariables.PlayerVariables())).PosZ1,
						_ent.field_70177_z, _ent.field_70125_A, Collections.emptySet());
			}
		}
		{
			// The new map carries only "entity"; any other caller dependencies are not forwarded.
			HashMap<String, Object> $_dependencies = new HashMap<>();
			$_dependencies.put("entity", entity);
			// This runs last, so CameraPathProcedure sees isPathFinished false, currentPos 1.0 and
			// posToGo 2.0.
			CameraPathProcedure.executeProcedure($_dependencies);
		}
	}
}
