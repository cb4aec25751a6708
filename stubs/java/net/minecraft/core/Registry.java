// Stand-in for Minecraft's Registry: values under their ids, both ways.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Registry<T> {
	private final Map<Identifier, T> byId = new HashMap<>();
	private final Map<T, Identifier> byValue = new HashMap<>();

	public void register(Identifier id, T value) {
		byId.put(id, value);
		byValue.put(value, id);
	}

	public Identifier getKey(T value) {
		return byValue.get(value);
	}

	public T getValue(Identifier id) {
		// An unknown id gives null here; the game's item registry gives air instead.
		return byId.get(id);
	}
}
