// Stand-in for YACL's ConfigClassHandler: loads and saves a config class's SerialEntry fields through its serializer.
package dev.isxander.yacl3.config.v2.api;

import dev.isxander.yacl3.config.v2.api.serializer.GsonConfigSerializer;

import java.util.function.Function;

import net.minecraft.resources.Identifier;

public record ConfigClassHandler<T>(Class<T> configClass, Identifier id, Function<ConfigClassHandler<T>, GsonConfigSerializer<T>> serializer) {
	public static <T> Builder<T> createBuilder(Class<T> configClass) {
		return new Builder<>(configClass);
	}

	// The serializer is made on each call, so its path follows the game directory the host has set by then.
	public void load() {
		serializer.apply(this).load();
	}

	public void save() {
		serializer.apply(this).save();
	}

	public static class Builder<T> {
		private final Class<T> configClass;
		private Identifier id;
		private Function<ConfigClassHandler<T>, GsonConfigSerializer<T>> serializer;

		private Builder(Class<T> configClass) {
			this.configClass = configClass;
		}

		public Builder<T> id(Identifier id) {
			this.id = id;
			return this;
		}

		public Builder<T> serializer(Function<ConfigClassHandler<T>, GsonConfigSerializer<T>> serializer) {
			this.serializer = serializer;
			return this;
		}

		public ConfigClassHandler<T> build() {
			return new ConfigClassHandler<>(configClass, id, serializer);
		}
	}
}
