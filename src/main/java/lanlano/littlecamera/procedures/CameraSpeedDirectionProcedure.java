/*
 * Computes the speed for the current path segment and stores it in the capability's speedX, speedY
 * and speedZ. For each axis it takes the stored point at index posToGo, subtracts the point at
 * index currentPos and divides by cameraTime. The result therefore depends only on saved points,
 * never on where the entity currently is. CameraPathProcedure calls it on every tick before
 * applying the speeds.
 */
package lanlano.littlecamera.procedures;

import lanlano.littlecamera.LittleCameraModElements;
import lanlano.littlecamera.LittleCameraModVariables;

import java.util.HashMap;

import net.minecraft.entity.Entity;

@LittleCameraModElements.ModElement.Tag
public class CameraSpeedDirectionProcedure extends LittleCameraModElements.ModElement {
	public CameraSpeedDirectionProcedure(LittleCameraModElements instance) {
		super(instance, 5);
	}

	/**
	 * Only "entity" is required; without it an error is logged and the previous speeds stay as
	 * they were.
	 */
	public static void executeProcedure(HashMap<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			System.err.println("Failed to load dependency entity for procedure CameraSpeedDirection!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		{
			// Example: with currentPos 1, posToGo 2, PosX1 = 10, PosX2 = 20 and cameraTime 50,
			// speedX = (20 - 10) / 50 = 0.2.
			entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability
						.speedX = ((entity.getPersistentData().func_74769_h(("PosX" + ((LittleCameraModVariables.PlayerVariables) entity
								.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LittleCameraModVariables.PlayerVariables())).posToGo)) - (entity
										.getPersistentData().func_74769_h(("PosX" + ((LittleCameraModVariables.PlayerVariables) entity
												.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LittleCameraModVariables.PlayerVariables())).currentPos))))
						/ (((LittleCameraModVariables.PlayerVariables) entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new LittleCameraModVariables.PlayerVariables())).cameraTime));
				capability.syncPlayerVariables(entity);
			});
		}
		{
			// Same formula on the PosY keys; a target point with a lower Y value than the current
			// point gives a negative speedY.
			entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability
						.speedY = ((entity.getPersistentData().func_74769_h(("PosY" + ((LittleCameraModVariables.PlayerVariables) entity
								.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LittleCameraModVariables.PlayerVariables())).posToGo)) - (entity
										.getPersistentData().func_74769_h(("PosY" + ((LittleCameraModVariables.PlayerVariables) entity
												.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LittleCameraModVariables.PlayerVariables())).currentPos))))
						/ (((LittleCameraModVariables.PlayerVariables) entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new LittleCameraModVariables.PlayerVariables())).cameraTime));
				capability.syncPlayerVariables(entity);
			});
		}
		{
			// The Z axis comes last; each axis syncs separately, so one call triggers three
			// syncPlayerVariables calls.
			entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability
						.speedZ = ((entity.getPersistentData().func_74769_h(("PosZ" + ((LittleCameraModVariables.PlayerVariables) entity
								.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LittleCameraModVariables.PlayerVariables())).posToGo)) - (entity
										.getPersistentData().func_74769_h(("PosZ" + ((LittleCameraModVariables.PlayerVariables) entity
												.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LittleCameraModVariables.PlayerVariables())).currentPos))))
						/ (((LittleCameraModVariables.PlayerVariables) entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new LittleCameraModVariables.PlayerVariables())).cameraTime));
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
