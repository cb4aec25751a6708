// Stand-in for Minecraft's GameRules: the registered rules, and one level's values of them.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
	private static final Map<String, GameRule<?>> REGISTERED = new HashMap<>();
	private final Map<GameRule<?>, Object> values = new HashMap<>();

	public static void register(GameRule<?> rule) {
		REGISTERED.put(rule.id().toString(), rule);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(GameRule<T> rule) {
		return (T) values.getOrDefault(rule, rule.defaultValue());
	}

	/** What /gamerule does: a value of the wrong type is refused. */
	public void set(String id, String value) {
		GameRule<?> rule = REGISTERED.get(id);
		if (rule == null) throw new IllegalArgumentException("Unknown game rule " + id);
		values.put(rule, rule.parser().apply(value));
	}
}
