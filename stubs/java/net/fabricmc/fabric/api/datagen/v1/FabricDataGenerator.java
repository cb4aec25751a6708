// Stand-in for Fabric API's FabricDataGenerator: the packs a mod's datagen entrypoint fills with providers, then runs.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;

public final class FabricDataGenerator {
	private final FabricPackOutput output;
	private final List<DataProvider> providers = new ArrayList<>();

	public FabricDataGenerator(FabricPackOutput output) {
		this.output = output;
	}

	public Pack createPack() {
		return new Pack();
	}

	/** Runs every provider added to this generator's packs. */
	public void run() throws IOException {
		for (DataProvider provider : providers) provider.run();
	}

	public final class Pack {
		public <T extends DataProvider> T addProvider(RegistryDependentFactory<T> factory) {
			T provider = factory.create(output, CompletableFuture.completedFuture(new HolderLookup.Provider() {}));
			providers.add(provider);
			return provider;
		}

		public interface RegistryDependentFactory<T extends DataProvider> {
			T create(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registriesFuture);
		}
	}
}
