// Stand-in for Minecraft's Language: the en_us.json language files of the loaded mods, from the class path.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class Language {
	private static Language instance;
	private final Map<String, String> table = new HashMap<>();

	/**
	 * Loads only en_us, once, from the class path; the game loads the selected language from
	 * resource packs and reloads it.
	 */
	public static Language getInstance() {
		if (instance == null) {
			instance = new Language();
			for (String namespace : FabricLoader.getInstance().getModIds()) {
				try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
					if (in == null) continue;
					JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
							.entrySet().forEach(entry -> instance.table.put(entry.getKey(), entry.getValue().getAsString()));
				} catch (Exception e) {
					throw new IllegalStateException("Could not read the language file of " + namespace, e);
				}
			}
		}
		return instance;
	}

	public String getOrDefault(String key) {
		return table.getOrDefault(key, key);
	}
}
