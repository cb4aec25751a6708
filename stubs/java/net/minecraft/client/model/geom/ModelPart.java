// Stand-in for Minecraft's ModelPart: a pivot (in model pixels) and a rotation (radians).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

public class ModelPart {
	public float x, y, z;
	public float xRot, yRot, zRot;

	public ModelPart(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void resetPose() {
		xRot = yRot = zRot = 0;
	}

	public void translateAndRotate(PoseStack poseStack) {
		poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
		poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
	}
}
