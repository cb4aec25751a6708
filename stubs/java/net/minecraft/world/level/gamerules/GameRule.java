// Stand-in for Minecraft's GameRule: an id, a category, a default value and how a typed-in value is read.
package net.minecraft.world.level.gamerules;

import java.util.function.Function;

import net.minecraft.resources.Identifier;

public record GameRule<T>(Identifier id, GameRuleCategory category, T defaultValue, Function<String, T> parser) {}
