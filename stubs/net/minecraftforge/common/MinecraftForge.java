// Stand-in for Forge's MinecraftForge: the game's event bus, new for each stand-in server.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public class MinecraftForge {
	public static EventBus EVENT_BUS = new EventBus();
}
