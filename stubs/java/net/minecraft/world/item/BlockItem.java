// Stand-in for Minecraft's BlockItem: the item of a placeable block.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;

public class BlockItem extends Item {
	@SafeVarargs
	public BlockItem(TagKey<Item>... tags) {
		super(false, false, tags);
	}
}
