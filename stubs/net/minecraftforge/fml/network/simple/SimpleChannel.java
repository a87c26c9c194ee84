// Stand-in for Forge's SimpleChannel: encodes a message and hands the buffer to the player's connection.
package net.minecraftforge.fml.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class SimpleChannel {
	private final Map<Class<?>, BiConsumer<?, PacketBuffer>> encoders = new HashMap<>();

	public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, PacketBuffer> encoder,
			Function<PacketBuffer, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
		// Only the encoder is kept; the index, decoder and handler go unused, so no message is
		// ever decoded or handled.
		encoders.put(messageType, encoder);
	}

	@SuppressWarnings("unchecked")
	public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
		PacketBuffer buffer = new PacketBuffer();
		((BiConsumer<MSG, PacketBuffer>) encoders.get(message.getClass())).accept(message, buffer);
		// Forge's send reaches the client; here the buffer is just appended to the connection's
		// sent list.
		target.player.get().field_71135_a.sent.add(buffer);
	}
}
