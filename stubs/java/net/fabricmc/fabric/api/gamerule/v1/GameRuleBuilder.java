// Stand-in for Fabric API's GameRuleBuilder: builds a game rule and registers it under its id.
package net.fabricmc.fabric.api.gamerule.v1;

import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRuleCategory;
import net.minecraft.world.level.gamerules.GameRules;

public final class GameRuleBuilder<T> {
	private final T defaultValue;
	private final Function<String, T> parser;
	private GameRuleCategory category = GameRuleCategory.PLAYER;

	private GameRuleBuilder(T defaultValue, Function<String, T> parser) {
		this.defaultValue = defaultValue;
		this.parser = parser;
	}

	public static GameRuleBuilder<Integer> forInteger(int defaultValue) {
		return new GameRuleBuilder<>(defaultValue, Integer::valueOf);
	}

	public static GameRuleBuilder<Boolean> forBoolean(boolean defaultValue) {
		return new GameRuleBuilder<>(defaultValue, value -> {
			if (!value.equals("true") && !value.equals("false")) throw new IllegalArgumentException("Expected true or false, got " + value);
			return Boolean.valueOf(value);
		});
	}

	public GameRuleBuilder<T> category(GameRuleCategory category) {
		this.category = category;
		return this;
	}

	public GameRule<T> buildAndRegister(Identifier id) {
		GameRule<T> rule = new GameRule<>(id, category, defaultValue, parser);
		GameRules.register(rule);
		return rule;
	}
}
