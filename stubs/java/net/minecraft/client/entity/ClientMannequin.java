// Stand-in for Minecraft's ClientMannequin: a player-like entity that is no player.
package net.minecraft.client.entity;

import net.minecraft.world.entity.Avatar;
import net.minecraft.world.level.Level;

public class ClientMannequin extends Avatar implements ClientAvatarEntity {
	public ClientMannequin(Level level) {
		super(level);
	}
}
