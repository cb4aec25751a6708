// Stand-in for Minecraft's SubmitNodeCollector: takes what a frame draws; the host records each item's pose matrix.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.item.ItemStackRenderState;

public interface SubmitNodeCollector {
	void submitItem(PoseStack poseStack, ItemStackRenderState state);
}
