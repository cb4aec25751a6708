// Stand-in for Minecraft's Item: an item kind with its tags, whether it is held like a tool, and whether it is used over time.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class Item {
	final Set<TagKey<Item>> tags;
	private final boolean handheld;
	private final boolean usedOverTime;

	@SafeVarargs
	public Item(boolean handheld, boolean usedOverTime, TagKey<Item>... tags) {
		this.handheld = handheld;
		this.usedOverTime = usedOverTime;
		this.tags = Set.of(tags);
	}

	public boolean isHandheld() {
		return handheld;
	}

	public boolean isUsedOverTime() {
		return usedOverTime;
	}
}
