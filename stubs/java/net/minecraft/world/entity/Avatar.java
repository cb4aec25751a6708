// Stand-in for Minecraft's Avatar: a humanoid that renders like a player.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Avatar extends LivingEntity {
	protected Avatar(Level level) {
		super(level);
	}
}
