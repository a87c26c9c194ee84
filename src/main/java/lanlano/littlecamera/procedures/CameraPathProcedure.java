/*
 * Moves an entity along the saved camera path, one step per player tick. onPlayerTick passes each
 * player to executeProcedure at the end of the tick. While isPathFinished is false,
 * executeProcedure has CameraSpeedDirectionProcedure recompute speedX, speedY and speedZ for the
 * segment from currentPos to posToGo, then hands them to func_213293_j. When the entity reaches
 * the stored target point, currentPos and posToGo both advance by one, and the path is marked
 * finished once currentPos equals NbPos. All of this state lives in the player-variables
 * capability and in the entity's persistent data keys PosX<n>, PosY<n> and PosZ<n>.
 */
package lanlano.littlecamera.procedures;

import lanlano.littlecamera.LittleCameraModElements;
import lanlano.littlecamera.LittleCameraModVariables;

import java.util.HashMap;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@LittleCameraModElements.ModElement.Tag
public class CameraPathProcedure extends LittleCameraModElements.ModElement {
	/**
	 * Registering on MinecraftForge.EVENT_BUS is what lets onPlayerTick receive player tick
	 * events; without it the path would never advance on its own.
	 */
	public CameraPathProcedure(LittleCameraModElements instance) {
		super(instance, 6);
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * Only the "entity" entry of the map is read; without it the call logs an error and returns,
	 * leaving every path variable unchanged.
	 */
	public static void executeProcedure(HashMap<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			System.err.println("Failed to load dependency entity for procedure CameraPath!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		// Every read goes through orElse(new PlayerVariables()), so an entity without the
		// capability is read as a fresh default instance, while the ifPresent writes further down
		// are then skipped entirely.
		if ((!(((LittleCameraModVariables.PlayerVariables) entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new LittleCameraModVariables.PlayerVariables()))).isPathFinished)) {
			HashMap<String, Object> $_dependencies = new HashMap<>();
			$_dependencies.put("entity", entity);
			// Speeds are recomputed on every tick before they are applied, so they always match
			// the current pair of currentPos and posToGo, including right after a target was
			// reached on the previous tick.
			CameraSpeedDirectionProcedure.executeProcedure($_dependencies);
			// The three speeds just written by CameraSpeedDirectionProcedure are read back from
			// the capability and passed to func_213293_j in X, Y, Z order.
			entity.func_213293_j(
					((LittleCameraModVariables.PlayerVariables) entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new LittleCameraModVariables.PlayerVariables())).speedX,
					((LittleCameraModVariables.PlayerVariables) entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new LittleCameraModVariables.PlayerVariables())).speedY,
					((LittleCameraModVariables.PlayerVariables) entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new LittleCameraModVariables.PlayerVariables())).speedZ);
			// The target point counts as reached once the rounded coordinates match
			if ((Math.round(entity.func_226277_ct_()) == Math.round(entity.getPersistentData()
					.func_74769_h(("PosX" + ((LittleCameraModVariables.PlayerVariables) entity
							.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new LittleCameraModVariables.PlayerVariables())).posToGo))))
					&& (Math.round(entity.func_226278_cu_()) == Math.round(entity.getPersistentData()
							.func_74769_h(("PosY" + ((LittleCameraModVariables.PlayerVariables) entity
									.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new LittleCameraModVariables.PlayerVariables())).posToGo))))
					&& (Math.round(entity.func_226281_cx_()) == Math.round(entity.getPersistentData()
							.func_74769_h(("PosZ" + ((LittleCameraModVariables.PlayerVariables) entity
									.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new LittleCameraModVariables.PlayerVariables())).posToGo))))) {
				{
					// Advancing goes through the scratch field temp in two steps: temp =
					// currentPos + 1, then currentPos = temp. Each block rereads the capability,
					// so currentPos must be copied before the third block reuses temp for posToGo.
					entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.temp = (((LittleCameraModVariables.PlayerVariables) entity
								.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LittleCameraModVariables.PlayerVariables()))
										.currentPos + 1);
						capability.syncPlayerVariables(entity);
					});
				}
				{
					entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.currentPos = (((LittleCameraModVariables.PlayerVariables) entity
								.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LittleCameraModVariables.PlayerVariables()))
										.temp);
						capability.syncPlayerVariables(entity);
					});
				}
				{
					// Example: with NbPos 3, currentPos 1 and posToGo 2, reaching point 2 leaves
					// currentPos 2 and posToGo 3, so the next tick's speeds head for point 3.
					entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.temp = (((LittleCameraModVariables.PlayerVariables) entity
								.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new LittleCameraModVariables.PlayerVariables())).posToGo + 1);
						capability.syncPlayerVariables(entity);
					});
				}
				{
					entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.posToGo = (((LittleCameraModVariables.PlayerVariables) entity
								.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LittleCameraModVariables.PlayerVariables()))
										.temp);
						capability.syncPlayerVariables(entity);
					});
				}
				// Continuing the example, reaching point 3 makes currentPos 3 equal NbPos 3, so
				// isPathFinished is set and later ticks skip the whole body, leaving posToGo at 4,
				// one past the last point.
				if ((((LittleCameraModVariables.PlayerVariables) entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new LittleCameraModVariables.PlayerVariables())).currentPos) == (((LittleCameraModVariables.PlayerVariables) entity
								.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new LittleCameraModVariables.PlayerVariables())).NbPos)) {
					{
						entity.getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.isPathFinished = (true);
							capability.syncPlayerVariables(entity);
						});
					}
				}
			}
		}
	}

	/**
	 * Only the END phase is handled, so the procedure runs once per player per tick rather than
	 * once for each phase.
	 */
	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			Entity entity = event.player;
			World world = entity.field_70170_p;
			double x = entity.func_226277_ct_();
			double y = entity.func_226278_cu_();
			double z = entity.func_226281_cx_();
			{
				HashMap<String, Object> $_dependencies = new HashMap<>();
				$_dependencies.put("x", x);
				$_dependencies.put("y", y);
				$_dependencies.put("z", z);
				$_dependencies.put("world", world);
				$_dependencies.put("entity", entity);
				$_dependencies.put("event", event);
				executeProcedure($_dependencies);
			}
		}
	}
}
