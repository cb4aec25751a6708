// Stand-in for Fabric API's FabricLanguageProvider: writes a mod's en_us language file from its translations.
package net.fabricmc.fabric.api.datagen.v1.provider;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;

public abstract class FabricLanguageProvider implements DataProvider {
	private final FabricPackOutput output;
	private final CompletableFuture<HolderLookup.Provider> registryLookup;

	protected FabricLanguageProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registryLookup) {
		this.output = output;
		this.registryLookup = registryLookup;
	}

	public abstract void generateTranslations(HolderLookup.Provider registryLookup, TranslationBuilder translationBuilder);

	@Override
	public void run() throws IOException {
		Map<String, String> entries = new TreeMap<>();
		generateTranslations(registryLookup.join(), (key, value) -> {
			if (entries.putIfAbsent(key, value) != null) throw new IllegalStateException("Duplicate translation key " + key);
		});
		// Always en_us in this stub, while Fabric API's class also takes a language code in its
		// constructor.
		Path file = output.getOutputFolder().resolve("assets/" + output.getModId() + "/lang/en_us.json");
		Files.createDirectories(file.getParent());
		Files.writeString(file, new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(entries) + "\n");
	}

	public interface TranslationBuilder {
		/**
		 * Only string keys here, while Fabric API's builder also adds items, blocks and more.
		 */
		void add(String key, String value);
	}
}
