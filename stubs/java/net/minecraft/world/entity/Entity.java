// Stand-in for Minecraft's Entity: an id, a level, a position and a name.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private static int nextId = 1;
	private int id = nextId++;
	private final Level level;
	private Vec3 position = new Vec3(0, 0, 0);

	protected Entity(Level level) {
		this.level = level;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Level level() {
		return level;
	}

	public Vec3 position() {
		return position;
	}

	public void setPos(Vec3 position) {
		this.position = position;
	}

	public Component getName() {
		// The Java class name is used here; the game uses a custom name or the entity type's
		// translated name.
		return Component.literal(getClass().getSimpleName());
	}
}
