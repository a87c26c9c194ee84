/*
 * Registers the /camerapos command when the server starts and, for each use, runs
 * CameraPosProcedure with the command source's entity and world in a map keyed "entity" and
 * "world". Its sortid of 1 sets its place in the element order.
 */
package lanlano.littlecamera.command;

import lanlano.littlecamera.LittleCameraModElements;
import lanlano.littlecamera.procedures.CameraPosProcedure;

import java.util.HashMap;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;

@LittleCameraModElements.ModElement.Tag
public class CameraPosCommand extends LittleCameraModElements.ModElement {
	public CameraPosCommand(LittleCameraModElements instance) {
		super(instance, 1);
	}

	@Override
	public void serverLoad(FMLServerStartingEvent event) {
		event.getCommandDispatcher().register(LiteralArgumentBuilder.<CommandSource>literal("camerapos").executes(this::execute));
	}

	private int execute(CommandContext<CommandSource> ctx) {
		// Null when the command comes from a source without an entity, such as the console; the
		// procedure then reports the missing dependency.
		Entity entity = ctx.getSource().func_197022_f();
		World world = ctx.getSource().func_197023_e();
		{
			HashMap<String, Object> $_dependencies = new HashMap<>();
			$_dependencies.put("entity", entity);
			$_dependencies.put("world", world);
			CameraPosProcedure.executeProcedure($_dependencies);
		}
		return 0;
	}
}
