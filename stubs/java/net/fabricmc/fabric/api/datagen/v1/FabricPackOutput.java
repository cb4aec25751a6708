// Stand-in for Fabric API's FabricPackOutput: where one mod's generated files go.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;

public record FabricPackOutput(String getModId, Path getOutputFolder) {}
