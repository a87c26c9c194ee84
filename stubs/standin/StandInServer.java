// Stand-in for the game's dedicated server: loads the mod as Forge does, keeps one world and its
// players, ticks them and takes console lines. No physics beyond the tick, no rendering, no network.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.moddiscovery.ModFile;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;
import net.minecraftforge.forgespi.language.ModFileScanData;
import net.minecraftforge.forgespi.language.ModFileScanData.AnnotationData;
import org.objectweb.asm.Type;

public class StandInServer {
	public final World world = new World(false);
	public final Map<String, ServerPlayerEntity> players = new LinkedHashMap<>();
	public final List<Object> mods = new ArrayList<>();
	private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();

	public StandInServer() throws Exception {
		MinecraftForge.EVENT_BUS = new EventBus();
		FMLJavaModLoadingContext.reset();
		ModFileScanData scanData = new ModFileScanData();
		Path classes = Paths.get(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		try (Stream<Path> files = Files.walk(classes)) {
			// Scans every class under this program's own code location rather than mod jars, and
			// records class and field annotations but not method ones, which Forge also records.
			for (Path file : (Iterable<Path>) files.filter(file -> file.toString().endsWith(".class"))::iterator) {
				String name = classes.relativize(file).toString().replace(File.separatorChar, '.').replace(".class", "");
				Class<?> type = Class.forName(name, false, StandInServer.class.getClassLoader());
				for (Annotation annotation : type.getDeclaredAnnotations())
					scanData.getAnnotations().add(new AnnotationData(Type.getType(annotation.annotationType()), Type.getType(type), name));
				for (Field field : type.getDeclaredFields())
					for (Annotation annotation : field.getDeclaredAnnotations())
						scanData.getAnnotations().add(new AnnotationData(Type.getType(annotation.annotationType()), Type.getType(type), field.getName()));
			}
		}
		for (AnnotationData data : scanData.getAnnotations())
			if (data.getAnnotationType().equals(Type.getType(Mod.class))) {
				Class<?> modClass = Class.forName(data.getClassType().getClassName());
				// Each @Mod class gets a ModFileInfo over the one scan data for the whole tree,
				// where Forge gives each mod file its own.
				ModList.get().files.put(modClass.getAnnotation(Mod.class).value(), new ModFileInfo(new ModFile(scanData)));
				mods.add(modClass.getConstructor().newInstance());
			}
		FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
		MinecraftForge.EVENT_BUS.post(new FMLServerStartingEvent(dispatcher));
	}

	public void tick() {
		for (ServerPlayerEntity player : players.values()) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
			// Only motion is applied between START and END, in place of the game's full player
			// tick.
			player.moveByMotion();
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
		}
	}

	private ServerPlayerEntity player(String name) {
		ServerPlayerEntity player = players.get(name);
		if (player == null)
			throw new IllegalArgumentException("Unknown player: " + name);
		return player;
	}

	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].startsWith("/") || words.length > 1 && words[1].startsWith("/")) {
				// A leading slash runs the command with no entity; a line such as "p1 /home" runs
				// "home" as player p1, a form the game's console lacks.
				dispatcher.execute(line.substring(line.indexOf('/') + 1), new CommandSource(world, words[0].startsWith("/") ? null : player(words[0])));
			} else if (words[0].equals("join") && words.length == 2) {
				players.put(words[1], new ServerPlayerEntity(world, words[1]));
			} else if (words[0].equals("op") && words.length == 2) {
				player(words[1]).opLevel = 4;
			} else if (words[0].equals("tp") && words.length == 5) {
				player(words[1]).func_70634_a(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			} else if (words[0].equals("tick") && words.length == 2) {
				for (int i = Integer.parseInt(words[1]); i > 0; i--)
					tick();
				for (ServerPlayerEntity player : players.values())
					System.out.println(String.format(Locale.ROOT, "%s at %.2f %.2f %.2f (%s)", player.name, player.func_226277_ct_(),
							player.func_226278_cu_(), player.func_226281_cx_(), player.gameType));
			} else {
				throw new IllegalArgumentException("Unknown command: " + line.trim());
			}
		} catch (IllegalArgumentException e) {
			System.out.println(e.getMessage());
		}
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			if (!line.trim().isEmpty())
				server.run(line);
	}
}
