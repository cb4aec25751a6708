// Stand-in for Minecraft's ItemInHandRenderer: draws the local player's held items in first person.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
	/** Moves to the hand's place on screen, then draws its item. */
	public void renderArmWithItem(AbstractClientPlayer player, InteractionHand hand, PoseStack poseStack, SubmitNodeCollector collector, int lightCoords) {
		boolean right = (hand == InteractionHand.MAIN_HAND) == (player.getMainArm() == HumanoidArm.RIGHT);
		poseStack.pushPose();
		poseStack.translate(right ? 0.56F : -0.56F, -0.52F, -0.72F);
		renderItem(player, player.getItemInHand(hand), poseStack, collector, lightCoords);
		poseStack.popPose();
	}

	public void renderItem(LivingEntity mob, ItemStack itemStack, PoseStack poseStack, SubmitNodeCollector collector, int lightCoords) {
		if (itemStack.isEmpty()) return;
		new ItemStackRenderState(itemStack).submit(poseStack, collector, lightCoords, 0, 0);
	}
}
