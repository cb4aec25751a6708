/*
 * Creates one Fabric data-generation pack and adds the English language provider to it, so the
 * translation file is produced during data generation.
 */
package net.cyrirex.client;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.cyrirex.client.data.EnglishProvider;

public class InspectDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
		FabricDataGenerator.Pack pack = fabricDataGenerator.createPack();

		pack.addProvider(EnglishProvider::new);
	}
}
