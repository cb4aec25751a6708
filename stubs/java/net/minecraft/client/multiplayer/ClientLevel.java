// Stand-in for Minecraft's ClientLevel: the entities the client knows, by id.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	private final Map<Integer, Entity> entities = new LinkedHashMap<>();

	public Entity getEntity(int id) {
		return entities.get(id);
	}

	public void addEntity(Entity entity) {
		entities.put(entity.getId(), entity);
	}

	/**
	 * A live Collection here; the game returns an Iterable.
	 */
	public Collection<Entity> entitiesForRendering() {
		return entities.values();
	}
}
