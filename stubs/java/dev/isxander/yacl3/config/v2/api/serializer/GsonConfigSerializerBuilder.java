// Stand-in for YACL's GsonConfigSerializerBuilder: sets the file and the Gson settings of a config's serializer.
package dev.isxander.yacl3.config.v2.api.serializer;

import com.google.gson.GsonBuilder;

import dev.isxander.yacl3.config.v2.api.ConfigClassHandler;

import java.nio.file.Path;
import java.util.function.UnaryOperator;

public class GsonConfigSerializerBuilder<T> {
	private final ConfigClassHandler<T> config;
	// Complex map key serialization writes enum map keys by name, as enum values are.
	private GsonBuilder gson = new GsonBuilder().enableComplexMapKeySerialization();
	private Path path;
	private boolean json5;

	private GsonConfigSerializerBuilder(ConfigClassHandler<T> config) {
		this.config = config;
	}

	public static <T> GsonConfigSerializerBuilder<T> create(ConfigClassHandler<T> config) {
		return new GsonConfigSerializerBuilder<>(config);
	}

	public GsonConfigSerializerBuilder<T> setPath(Path path) {
		this.path = path;
		return this;
	}

	public GsonConfigSerializerBuilder<T> appendGsonBuilder(UnaryOperator<GsonBuilder> change) {
		gson = change.apply(gson);
		return this;
	}

	public GsonConfigSerializerBuilder<T> setJson5(boolean json5) {
		this.json5 = json5;
		return this;
	}

	public GsonConfigSerializer<T> build() {
		return new GsonConfigSerializer<>(config.configClass(), path, gson.create(), json5);
	}
}
