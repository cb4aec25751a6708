// Stand-in for Minecraft's ItemStackRenderState: what an item's model makes of a stack (its third-person display
// transform: tools are held tilted, blocks turned and lit as blocks), submitted at the pose it is drawn with.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class ItemStackRenderState {
	public final LayerRenderState[] layers;
	private final boolean blockLight;

	public ItemStackRenderState(ItemStack stack) {
		blockLight = stack.getItem() instanceof BlockItem;
		Vector3f rotation = blockLight ? new Vector3f(75, 45, 0) : stack.getItem().isHandheld() ? new Vector3f(0, -90, 55) : new Vector3f();
		layers = new LayerRenderState[] {new LayerRenderState(new ItemTransform(rotation, new Vector3f(), new Vector3f(1)))};
	}

	public boolean usesBlockLight() {
		return blockLight;
	}

	public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
		collector.submitItem(poseStack, this);
	}

	public static class LayerRenderState {
		public final ItemTransform itemTransform;

		LayerRenderState(ItemTransform itemTransform) {
			this.itemTransform = itemTransform;
		}
	}
}
