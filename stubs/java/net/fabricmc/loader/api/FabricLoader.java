// Stand-in for Fabric Loader's FabricLoader: the mods found on the class path (their fabric.mod.json), their
// entrypoints, and the game directory the host sets.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FabricLoader {
	private static FabricLoader instance;
	private final List<JsonObject> mods = new ArrayList<>();
	private Path gameDir = Path.of("run");

	private FabricLoader() {
		try {
			for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Could not read fabric.mod.json", e);
		}
	}

	public static FabricLoader getInstance() {
		if (instance == null) instance = new FabricLoader();
		return instance;
	}

	public Path getGameDir() {
		return gameDir;
	}

	/** Set by the host before any mod is initialised. */
	public void setGameDir(Path gameDir) {
		this.gameDir = gameDir;
	}

	public Path getConfigDir() {
		return gameDir.resolve("config");
	}

	public List<String> getModIds() {
		List<String> ids = new ArrayList<>(List.of("minecraft"));
		mods.forEach(mod -> ids.add(mod.get("id").getAsString()));
		return ids;
	}

	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		return getEntrypointContainers(key, type).stream().map(EntrypointContainer::getEntrypoint).toList();
	}

	/** Creates the classes every mod names under this entrypoint key. */
	public <T> List<EntrypointContainer<T>> getEntrypointContainers(String key, Class<T> type) {
		List<EntrypointContainer<T>> entrypoints = new ArrayList<>();
		for (JsonObject mod : mods) {
			JsonObject all = mod.getAsJsonObject("entrypoints");
			if (all == null || !all.has(key)) continue;
			// Each call creates new instances and reads each entry only as a plain class name,
			// unlike Fabric Loader, which creates an entrypoint once and also accepts object
			// entries and field or method references.
			for (JsonElement name : all.getAsJsonArray(key)) {
				try {
					Class<?> entrypoint = Class.forName(name.getAsString(), true, FabricLoader.class.getClassLoader());
					entrypoints.add(new EntrypointContainer<>(mod.get("id").getAsString(), type.cast(entrypoint.getDeclaredConstructor().newInstance())));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Could not create entrypoint " + name, e);
				}
			}
		}
		return entrypoints;
	}

	public record EntrypointContainer<T>(String modId, T getEntrypoint) {}
}
