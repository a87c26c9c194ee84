/*
 * Runs the mod on a test server that takes command lines, then checks printed text, sent packets
 * and alex's capability state. JUnit makes a new instance, and so a new server, for each test. run
 * captures everything printed while its lines execute. savePath saves points at 10 64 -5, 30 70 -5
 * and 30 70 15 before starting the path.
 */
package lanlano.littlecamera;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.PacketBuffer;
import net.minecraft.world.GameType;
import org.junit.jupiter.api.Test;
import standin.StandInServer;

class LittleCameraTest {
	private final StandInServer server;

	LittleCameraTest() throws Exception {
		server = new StandInServer();
	}

	private String run(String... lines) {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		// stderr goes into the same buffer, so error output is part of the returned text.
		System.setErr(System.out);
		try {
			for (String line : lines)
				server.run(line);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		// Line endings become \n so the expected strings hold on any platform.
		return printed.toString().replace(System.lineSeparator(), "\n");
	}

	private LittleCameraModVariables.PlayerVariables variables() {
		// Returns the live instance, so reads after run see what the commands changed.
		return server.players.get("alex").getCapability(LittleCameraModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
	}

	private void savePath() {
		run("join alex", "op alex", "tp alex 10 64 -5", "alex /camerapos", "tp alex 30 70 -5", "alex /camerapos", "tp alex 30 70 15",
				"alex /camerapos", "alex /camerastart");
	}

	@Test
	void loadsElementsInSortOrder() {
		assertEquals(Arrays.asList("CameraPosCommand", "CameraPosProcedure", "CameraStartCommand", "CameraStartProcedure",
				"CameraSpeedDirectionProcedure", "CameraPathProcedure"), ((LittleCameraMod) server.mods.get(0)).elements.getElements().stream()
						.map(element -> element.getClass().getSimpleName()).collect(Collectors.toList()));
	}

	@Test
	void playerVariablesStartAtDefaultsAndSyncToTheClient() {
		run("join alex", "op alex");
		assertEquals(0, variables().NbPos);
		assertTrue(variables().isPathFinished);
		assertEquals(40, variables().cameraTime);
		run("alex /camerapos");
		List<PacketBuffer> sent = server.players.get("alex").field_71135_a.sent;
		// The last packet sent to alex must carry NbPos 1.0 after one saved point.
		assertEquals(1.0, new LittleCameraModVariables.PlayerVariablesSyncMessage(sent.get(sent.size() - 1)).nbt.func_74769_h("NbPos"));
	}

	@Test
	void anOpSavesNumberedPoints() {
		assertEquals("[alex] The position 1.0 has been saved at 10.0 64.0 -5.0.\nalex at 10.00 64.00 -5.00 (SURVIVAL)\n",
				run("join alex", "op alex", "tp alex 10 64 -5", "alex /camerapos", "tick 1"));
		assertFalse(variables().canStart);
		assertEquals("[alex] The position 2.0 has been saved at 30.0 70.0 -5.0.\n", run("tp alex 30 70 -5", "alex /camerapos"));
		assertTrue(variables().canStart);
		run("tp alex 30 70 15", "alex /camerapos");
		assertEquals(15.0, server.players.get("alex").getPersistentData().func_74769_h("PosZ3.0"));
		assertEquals(64.0, variables().PosY1);
	}

	@Test
	void onlyAPlayerWhoIsOpSavesAPoint() {
		assertEquals("[alex] \u00A74You don't have the permission to execute this action.\n", run("join alex", "alex /camerapos"));
		assertEquals(0, variables().NbPos);
		// With no player the command has no entity, so the procedure reports that dependency as
		// missing.
		assertEquals("Failed to load dependency entity for procedure CameraPos!\n", run("/camerapos"));
	}

	@Test
	void startPutsThePlayerAtPointOneInSpectator() {
		savePath();
		assertEquals(GameType.SPECTATOR, server.players.get("alex").gameType);
		assertFalse(variables().isPathFinished);
		assertEquals(2.0, variables().posToGo);
		// The expected values equal the gap to point 2 over the default cameraTime of 40: (70 -
		// 64) / 40 = 0.15 in y and (30 - 10) / 40 = 0.5 in x, so one tick reaches 10.50 64.15.
		assertEquals(0.15, variables().speedY, 1e-9);
		assertEquals("alex at 10.50 64.15 -5.00 (SPECTATOR)\n", run("tick 1"));
	}

	@Test
	void thePlayerFliesThePathAndStopsAtTheLastPoint() {
		savePath();
		// Forty ticks land exactly on point 2, forty more on point 3, and later ticks leave the
		// player there.
		assertEquals("alex at 30.00 70.00 -5.00 (SPECTATOR)\n", run("tick 40"));
		assertEquals(2.0, variables().currentPos);
		assertEquals(3.0, variables().posToGo);
		assertEquals("alex at 30.00 70.00 15.00 (SPECTATOR)\n", run("tick 40"));
		assertTrue(variables().isPathFinished);
		assertEquals("alex at 30.00 70.00 15.00 (SPECTATOR)\n", run("tick 5"));
	}
}
