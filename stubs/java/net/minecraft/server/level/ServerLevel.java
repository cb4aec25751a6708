// Stand-in for Minecraft's ServerLevel: its game rules and the players in it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerLevel extends Level {
	private final GameRules gameRules = new GameRules();
	private final List<ServerPlayer> players = new ArrayList<>();

	public GameRules getGameRules() {
		return gameRules;
	}

	public List<ServerPlayer> players() {
		return players;
	}
}
