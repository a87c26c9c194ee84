// Stand-in for Forge's CapabilityManager: fills the @CapabilityInject fields that the scan data shows.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;
import net.minecraftforge.forgespi.language.ModFileScanData;
import org.objectweb.asm.Type;

public class CapabilityManager {
	public static final CapabilityManager INSTANCE = new CapabilityManager();

	/**
	 * Ignores storage and allows re-registration; Forge keeps storage in the capability and
	 * rejects registering a type twice.
	 */
	public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
		Capability<T> capability = new Capability<>(factory);
		for (ModFileInfo modFile : ModList.get().getModFiles())
			for (ModFileScanData.AnnotationData data : modFile.getFile().getScanResult().getAnnotations())
				if (data.getAnnotationType().equals(Type.getType(CapabilityInject.class))) {
					try {
						Field field = Class.forName(data.getClassType().getClassName()).getDeclaredField(data.getMemberName());
						if (field.getAnnotation(CapabilityInject.class).value() == type)
							field.set(null, capability);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
				}
	}
}
