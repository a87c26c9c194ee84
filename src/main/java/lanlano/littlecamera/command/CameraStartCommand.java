/*
 * Registers /camerastart at server start and runs CameraStartProcedure with just the source's
 * entity under "entity"; unlike /camerapos, no world is passed. Its sortid is 3.
 */
package lanlano.littlecamera.command;

import lanlano.littlecamera.LittleCameraModElements;
import lanlano.littlecamera.procedures.CameraStartProcedure;

import java.util.HashMap;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;

@LittleCameraModElements.ModElement.Tag
public class CameraStartCommand extends LittleCameraModElements.ModElement {
	public CameraStartCommand(LittleCameraModElements instance) {
		super(instance, 3);
	}

	@Override
	public void serverLoad(FMLServerStartingEvent event) {
		event.getCommandDispatcher().register(LiteralArgumentBuilder.<CommandSource>literal("camerastart").executes(this::execute));
	}

	private int execute(CommandContext<CommandSource> ctx) {
		// May be null for a source without an entity; it is passed on as is.
		Entity entity = ctx.getSource().func_197022_f();
		{
			HashMap<String, Object> $_dependencies = new HashMap<>();
			$_dependencies.put("entity", entity);
			CameraStartProcedure.executeProcedure($_dependencies);
		}
		// Returns 0 however the procedure went.
		return 0;
	}
}
