/*
 * Finds the mod's elements and numbers its network messages. The constructor registers the
 * player-variables sync message and then walks the mod file's annotation scan data. Each class
 * tagged ModElement.Tag whose direct superclass is ModElement is built through its constructor
 * that takes this registry. The result is sorted by sortid, the order in which the mod class later
 * calls init and serverLoad.
 */
package lanlano.littlecamera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.forgespi.language.ModFileScanData;
import org.objectweb.asm.Type;

public class LittleCameraModElements {
	public final List<ModElement> elements = new ArrayList<>();
	private int messageID = 0;

	public LittleCameraModElements() {
		// Runs before the scan, so the sync message receives id 0 ahead of any element's messages.
		new LittleCameraModVariables(this);
		try {
			for (ModFileScanData.AnnotationData annotationData : ModList.get().getModFileById("little_camera").getFile().getScanResult()
					.getAnnotations()) {
				if (annotationData.getAnnotationType().equals(Type.getType(ModElement.Tag.class))) {
					Class<?> clazz = Class.forName(annotationData.getClassType().getClassName());
					// A tagged class that extends some other element subclass is skipped.
					if (clazz.getSuperclass() == LittleCameraModElements.ModElement.class)
						elements.add((LittleCameraModElements.ModElement) clazz.getConstructor(this.getClass()).newInstance(this));
				}
			}
		} catch (Exception e) {
			// The first failure ends the scan; elements found so far stay in the list and are
			// still sorted, and the rest never load.
			e.printStackTrace();
		}
		// Collections.sort is stable, so elements with equal sortid keep scan order.
		Collections.sort(elements);
	}

	public List<ModElement> getElements() {
		return elements;
	}

	public <T> void addNetworkMessage(Class<T> clazz, BiConsumer<T, PacketBuffer> encoder, Function<PacketBuffer, T> decoder,
			BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		LittleCameraMod.PACKET_HANDLER.registerMessage(messageID, clazz, encoder, decoder, messageConsumer);
		// Ids follow call order, so client and server must register messages in the same order.
		messageID++;
	}

	public static abstract class ModElement implements Comparable<ModElement> {
		@Retention(RetentionPolicy.RUNTIME)
		public @interface Tag {
		}

		protected final LittleCameraModElements elements;
		protected final int sortid;

		public ModElement(LittleCameraModElements elements, int sortid) {
			this.elements = elements;
			this.sortid = sortid;
		}

		public void init(FMLCommonSetupEvent event) {
		}

		public void serverLoad(FMLServerStartingEvent event) {
		}

		@Override
		public int compareTo(ModElement other) {
			return this.sortid - other.sortid;
		}
	}
}
