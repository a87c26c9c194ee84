/*
 * Records the entity's current position as the next numbered point of the camera path. When
 * func_211513_k(2) passes, NbPos is incremented. The values read through func_226277_ct_,
 * func_226278_cu_ and func_226281_cx_ are then written to persistent data under PosX, PosY and
 * PosZ followed by the new NbPos, and a chat line confirms the save. These keys are the points
 * that CameraSpeedDirectionProcedure and CameraPathProcedure read back by index. The first point
 * is also copied into PosX1, PosY1 and PosZ1, and canStart is raised once two or more points
 * exist.
 */
package lanlano.littlecamera.procedures;

import lanlano.littlecamera.LittleCameraModElements;
import lanlano.littlecamera.LittleCameraModVariables;

import java.util.HashMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

@LittleCameraModElements.ModElement.Tag
public class CameraPosProcedure extends LittleCameraModElements.ModElement {
	public CameraPosProcedure(LittleCameraModElements instance) {
		super(instance, 2);
	}

	/**
	 * Both entity and world are required; world is used only to decide whether the chat messages
	 * are sent.
	 */
	public static void executeProcedure(HashMap<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			System.err.println("Failed to load dependency entity for procedure CameraPos!");
			return;
		}
		if (dependencies.get("world") == null) {
			System.err.println("Failed to load dependency world for procedure CameraPos!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		World world = (World) dependencies.get("world");
		// func_211513_k(2) picks the branch: when it returns false nothing is stored and the
		// player only sees the permission-denied message.
		if (entity.func_211513_k(2)) {
			{
				// NbPos is incremented before anything is stored, so the new point takes the next
				// index; with NbPos at 2 before the call, this point is stored under PosX3, PosY3
				// and PosZ3.
				entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.NbPos = (((LittleCameraModVariables.PlayerVariables) entity
							.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LittleCameraModVariables.PlayerVariables()))
									.NbPos + 1);
					capability.syncPlayerVariables(entity);
				});
			}
			// canStart is set only from the second saved point onward, so a single point never
			// enables a start; nothing in this method ever clears it.
			if ((((LittleCameraModVariables.PlayerVariables) entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new LittleCameraModVariables.PlayerVariables())).NbPos) >= 2) {
				{
					entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.canStart = (true);
						capability.syncPlayerVariables(entity);
					});
				}
			}
			{
				// Each coordinate is first copied into the shared field pos and then read back to
				// be stored, so each copy must stay directly before its own store, because pos is
				// overwritten by the next axis.
				entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.pos = entity.func_226277_ct_();
					capability.syncPlayerVariables(entity);
				});
			}
			// The key uses the already incremented NbPos, the same index CameraPathProcedure and
			// CameraSpeedDirectionProcedure later read with func_74769_h.
			entity.getPersistentData()
					.func_74780_a(
							"PosX" + ((LittleCameraModVariables.PlayerVariables) entity
									.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new LittleCameraModVariables.PlayerVariables())).NbPos,
					((LittleCameraModVariables.PlayerVariables) entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new LittleCameraModVariables.PlayerVariables())).pos);
			{
				entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.pos = entity.func_226278_cu_();
					capability.syncPlayerVariables(entity);
				});
			}
			entity.getPersistentData()
					.func_74780_a(
							"PosY" + ((LittleCameraModVariables.PlayerVariables) entity
									.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new LittleCameraModVariables.PlayerVariables())).NbPos,
					((LittleCameraModVariables.PlayerVariables) entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new LittleCameraModVariables.PlayerVariables())).pos);
			{
				entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.pos = entity.func_226281_cx_();
					capability.syncPlayerVariables(entity);
				});
			}
			entity.getPersistentData()
					.func_74780_a(
							"PosZ" + ((LittleCameraModVariables.PlayerVariables) entity
									.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new LittleCameraModVariables.PlayerVariables())).NbPos,
					((LittleCameraModVariables.PlayerVariables) entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new LittleCameraModVariables.PlayerVariables())).pos);
			// PosX1, PosY1 and PosZ1 are filled only when this is the first point; later saves
			// leave them unchanged.
			if ((((LittleCameraModVariables.PlayerVariables) entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new LittleCameraModVariables.PlayerVariables())).NbPos) == 1) {
				{
					entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.PosX1 = entity.func_226277_ct_();
						capability.syncPlayerVariables(entity);
					});
				}
				{
					entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.PosY1 = entity.func_226278_cu_();
						capability.syncPlayerVariables(entity);
					});
				}
				{
					entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.PosZ1 = entity.func_226281_cx_();
						capability.syncPlayerVariables(entity);
					});
				}
			}
			// The confirmation shows coordinates rounded down with Math.floor, so 12.7 prints as
			// 12.0, while the stored values keep full precision. It is sent only when the entity
			// is a PlayerEntity and world.field_72995_K is false.
			if (entity instanceof PlayerEntity && !world.field_72995_K) {
				((PlayerEntity) entity)
						.func_146105_b(new StringTextComponent(("The position "
								+ ((LittleCameraModVariables.PlayerVariables) entity
										.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
										.orElse(new LittleCameraModVariables.PlayerVariables())).NbPos + " has been saved at "
								+ Math.floor(entity.func_226277_ct_()) + " "
								+ Math.floor(entity.func_226278_cu_()) + " " + Math.floor(entity.func_226281_cx_())
								+ ".")), (false));
			}
		} else {
			// The same PlayerEntity and field_72995_K check guards the refusal message, so a
			// non-player entity gets no feedback at all.
			if (entity instanceof PlayerEntity && !world.field_72995_K) {
				((PlayerEntity) entity).func_146105_b(
						new StringTextComponent(("\u00A74You don't have the permission to execute this action.")), (false));
			}
		}
	}
}
