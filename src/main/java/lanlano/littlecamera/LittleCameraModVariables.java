/*
 * Keeps each player's camera-path state as a Forge capability and copies it to the client. The
 * constructor registers the sync message and subscribes to both buses. Common setup then registers
 * the capability, and every player entity gets a provider that makes its PlayerVariables on first
 * lookup. PlayerVariablesStorage converts those fields to a CompoundNBT and back.
 * syncPlayerVariables sends the server copy as that tag, and the client handler loads it into the
 * client player's copy.
 */
package lanlano.littlecamera;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class LittleCameraModVariables {
	public LittleCameraModVariables(LittleCameraModElements elements) {
		elements.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new,
				PlayerVariablesSyncMessage::handler);
		FMLJavaModLoadingContext.get().getModEventBus().register(this);
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	public void init(FMLCommonSetupEvent event) {
		// Registration is what fills PLAYER_VARIABLES_CAPABILITY through @CapabilityInject;
		// PlayerVariables::new makes each fresh instance with the field defaults below.
		CapabilityManager.INSTANCE.register(PlayerVariables.class, new PlayerVariablesStorage(), PlayerVariables::new);
	}

	@CapabilityInject(PlayerVariables.class)
	public static Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = null;

	@SubscribeEvent
	public void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
		// Non-player entities get no provider and so no PlayerVariables.
		if (event.getObject() instanceof PlayerEntity)
			event.addCapability(new ResourceLocation("little_camera", "player_variables"), new PlayerVariablesProvider());
	}

	private static class PlayerVariablesProvider implements ICapabilityProvider {
		/**
		 * The bound method reference reads PLAYER_VARIABLES_CAPABILITY when the provider is built,
		 * so a player created before common setup would throw NullPointerException here; the
		 * PlayerVariables itself is made only on first lookup.
		 */
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(PLAYER_VARIABLES_CAPABILITY::getDefaultInstance);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// Any other capability gets an empty optional.
			return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
		}
	}

	private static class PlayerVariablesStorage implements Capability.IStorage<PlayerVariables> {
		@Override
		public INBT writeNBT(Capability<PlayerVariables> capability, PlayerVariables instance, Direction side) {
			// The capability and side arguments are never read, which lets syncPlayerVariables
			// pass null; every key written here must be read back under the same name in readNBT,
			// so a new field needs a line in both methods.
			CompoundNBT nbt = new CompoundNBT();
			nbt.func_74780_a("NbPos", instance.NbPos);
			nbt.func_74757_a("canStart", instance.canStart);
			nbt.func_74780_a("pos", instance.pos);
			nbt.func_74780_a("PosX1", instance.PosX1);
			nbt.func_74780_a("PosY1", instance.PosY1);
			nbt.func_74780_a("PosZ1", instance.PosZ1);
			nbt.func_74757_a("isPathFinished", instance.isPathFinished);
			nbt.func_74780_a("currentPos", instance.currentPos);
			nbt.func_74780_a("posToGo", instance.posToGo);
			nbt.func_74780_a("temp", instance.temp);
			nbt.func_74780_a("speedX", instance.speedX);
			nbt.func_74780_a("speedY", instance.speedY);
			nbt.func_74780_a("speedZ", instance.speedZ);
			nbt.func_74780_a("cameraTime", instance.cameraTime);
			return nbt;
		}

		@Override
		public void readNBT(Capability<PlayerVariables> capability, PlayerVariables instance, Direction side, INBT inbt) {
			// The cast expects the CompoundNBT that writeNBT built; an absent key reads as 0 or
			// false, so a tag missing fields resets them rather than keeping old values.
			CompoundNBT nbt = (CompoundNBT) inbt;
			instance.NbPos = nbt.func_74769_h("NbPos");
			instance.canStart = nbt.func_74767_n("canStart");
			instance.pos = nbt.func_74769_h("pos");
			instance.PosX1 = nbt.func_74769_h("PosX1");
			instance.PosY1 = nbt.func_74769_h("PosY1");
			instance.PosZ1 = nbt.func_74769_h("PosZ1");
			instance.isPathFinished = nbt.func_74767_n("isPathFinished");
			instance.currentPos = nbt.func_74769_h("currentPos");
			instance.posToGo = nbt.func_74769_h("posToGo");
			instance.temp = nbt.func_74769_h("temp");
			instance.speedX = nbt.func_74769_h("speedX");
			instance.speedY = nbt.func_74769_h("speedY");
			instance.speedZ = nbt.func_74769_h("speedZ");
			instance.cameraTime = nbt.func_74769_h("cameraTime");
		}
	}

	public static class PlayerVariables {
		public double NbPos = 0;
		public boolean canStart = false;
		public double pos = 0;
		public double PosX1 = 0;
		public double PosY1 = 0;
		public double PosZ1 = 0;
		public boolean isPathFinished = true;
		public double currentPos = 0;
		public double posToGo = 0;
		public double temp = 0;
		public double speedX = 0;
		public double speedY = 0;
		public double speedZ = 0;
		public double cameraTime = 40;

		public void syncPlayerVariables(Entity entity) {
			// Only a ServerPlayerEntity is sent anything; on the client or for another entity the
			// call does nothing. The whole state goes out each time.
			if (entity instanceof ServerPlayerEntity)
				LittleCameraMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> (ServerPlayerEntity) entity),
						new PlayerVariablesSyncMessage((CompoundNBT) new PlayerVariablesStorage().writeNBT(null, this, null)));
		}
	}

	public static class PlayerVariablesSyncMessage {
		public final CompoundNBT nbt;

		public PlayerVariablesSyncMessage(CompoundNBT nbt) {
			this.nbt = nbt;
		}

		public PlayerVariablesSyncMessage(PacketBuffer buffer) {
			// Decoder: reads back the tag that buffer wrote.
			this.nbt = buffer.func_150793_b();
		}

		public static void buffer(PlayerVariablesSyncMessage message, PacketBuffer buffer) {
			buffer.func_150786_a(message.nbt);
		}

		public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// The handler runs on the network thread, so the update is queued onto the game
			// thread; it targets the local client player, and if that player has no such
			// capability ifPresent skips the update.
			context.enqueueWork(() -> Minecraft.func_71410_x().field_71439_g.getCapability(PLAYER_VARIABLES_CAPABILITY, null)
					.ifPresent(capability -> new PlayerVariablesStorage().readNBT(null, capability, null, message.nbt)));
			// Marked handled now, though the queued update runs later.
			context.setPacketHandled(true);
		}
	}
}
