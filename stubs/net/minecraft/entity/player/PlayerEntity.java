// Stand-in for Minecraft 1.15.2's PlayerEntity: a name, a game mode and chat printed to the console.
package net.minecraft.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.GameType;
import net.minecraft.world.World;

public class PlayerEntity extends Entity {
	public final String name;
	public GameType gameType = GameType.SURVIVAL;

	public PlayerEntity(World world, String name) {
		super(world);
		this.name = name;
	}

	public void func_146105_b(ITextComponent message, boolean actionBar) {
		System.out.println("[" + name + "] " + message.getString());
	}

	public void func_71033_a(GameType gameType) {
		this.gameType = gameType;
	}
}
