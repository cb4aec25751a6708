// Stand-in for Minecraft's Items: a small set of the game's items, registered under their real ids.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;

public class Items {
	public static final Item AIR = register("air", new Item(false, false));
	public static final Item STICK = register("stick", new Item(true, false));
	/**
	 * Tags are fixed when each item is built in this stub, unlike Minecraft, where data packs
	 * supply item tags.
	 */
	public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(true, false, ItemTags.SWORDS));
	public static final Item NETHERITE_SWORD = register("netherite_sword", new Item(true, false, ItemTags.SWORDS));
	public static final Item IRON_AXE = register("iron_axe", new Item(true, false, ItemTags.AXES));
	public static final Item TRIDENT = register("trident", new Item(false, true));
	public static final Item BOW = register("bow", new Item(false, true));
	public static final Item OAK_LOG = register("oak_log", new BlockItem(ItemTags.LOGS));

	private static Item register(String path, Item item) {
		BuiltInRegistries.ITEM.register(Identifier.fromNamespaceAndPath("minecraft", path), item);
		return item;
	}
}
