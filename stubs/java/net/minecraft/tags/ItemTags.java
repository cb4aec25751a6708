// Stand-in for Minecraft's ItemTags: a few of the game's item tags.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
	public static final TagKey<Item> SWORDS = bind("swords");
	public static final TagKey<Item> AXES = bind("axes");
	public static final TagKey<Item> LOGS = bind("logs");

	private static TagKey<Item> bind(String path) {
		return TagKey.create(Identifier.fromNamespaceAndPath("minecraft", path));
	}
}
