// Stand-in for Minecraft's HolderLookup: the registries a data provider may look into.
package net.minecraft.core;

public interface HolderLookup {
	interface Provider {}
}
