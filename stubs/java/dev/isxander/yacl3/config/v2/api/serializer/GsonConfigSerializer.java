// Stand-in for YACL's Gson config serializer: the static SerialEntry fields of a class as one JSON object in a file.
package dev.isxander.yacl3.config.v2.api.serializer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;

import dev.isxander.yacl3.config.v2.api.SerialEntry;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.slf4j.LoggerFactory;

public record GsonConfigSerializer<T>(Class<T> configClass, Path path, Gson gson, boolean json5) {
	private List<Field> entries() {
		return Arrays.stream(configClass.getDeclaredFields())
				.filter(field -> field.isAnnotationPresent(SerialEntry.class) && Modifier.isStatic(field.getModifiers()))
				.toList();
	}

	public void save() {
		JsonObject json = new JsonObject();
		try {
			for (Field field : entries()) {
				json.add(field.getName(), gson.toJsonTree(field.get(null), field.getGenericType()));
			}
			Files.createDirectories(path.getParent());
			Files.writeString(path, gson.toJson(json));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new UncheckedIOException("Could not save " + path, e);
		}
	}

	// Fields missing from the file, or read as null (such as an unknown enum name), keep their values.
	// A file that cannot be read is logged and leaves the remaining fields as they are.
	public void load() {
		if (Files.notExists(path)) return;
		try (JsonReader reader = new JsonReader(Files.newBufferedReader(path))) {
			reader.setStrictness(json5 ? Strictness.LENIENT : Strictness.STRICT);
			JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
			for (Field field : entries()) {
				if (!json.has(field.getName())) continue;
				Object value = gson.fromJson(json.get(field.getName()), field.getGenericType());
				if (value != null) field.set(null, value);
			}
		} catch (IOException | RuntimeException | IllegalAccessException e) {
			LoggerFactory.getLogger(GsonConfigSerializer.class).error("Could not load {}", path, e);
		}
	}
}
