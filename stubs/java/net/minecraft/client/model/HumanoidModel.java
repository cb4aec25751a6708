// Stand-in for Minecraft's HumanoidModel: head and arms; an arm holding an item is raised a little, as in the game.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.HumanoidArm;

public class HumanoidModel<T extends HumanoidRenderState> extends EntityModel<T> implements ArmedModel<T>, HeadedModel {
	public final ModelPart head = new ModelPart(0, 0, 0);
	public final ModelPart rightArm = new ModelPart(-5, 2, 0);
	public final ModelPart leftArm = new ModelPart(5, 2, 0);

	public HumanoidModel(ModelPart root) {
		super(root);
	}

	@Override
	public void setupAnim(T state) {
		head.resetPose();
		rightArm.resetPose();
		leftArm.resetPose();
		poseRightArm(state);
		poseLeftArm(state);
	}

	protected void poseRightArm(T state) {
		// Only this fixed lift is posed; the game also turns the head and swings the limbs.
		if (!state.rightHandItemStack.isEmpty()) rightArm.xRot = (float) -Math.PI / 10;
	}

	protected void poseLeftArm(T state) {
		if (!state.leftHandItemStack.isEmpty()) leftArm.xRot = (float) -Math.PI / 10;
	}

	@Override
	public void translateToHand(T state, HumanoidArm arm, PoseStack poseStack) {
		(arm == HumanoidArm.RIGHT ? rightArm : leftArm).translateAndRotate(poseStack);
	}
}
