// Stand-in for Minecraft's ArmedEntityRenderState: the main arm and the items held in each arm.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

public class ArmedEntityRenderState extends LivingEntityRenderState {
	public HumanoidArm mainArm = HumanoidArm.RIGHT;
	public ItemStack rightHandItemStack = ItemStack.EMPTY;
	public ItemStack leftHandItemStack = ItemStack.EMPTY;
	public ItemStackRenderState rightHandItemState;
	public ItemStackRenderState leftHandItemState;

	public ItemStack getMainHandItemStack() {
		return mainArm == HumanoidArm.RIGHT ? rightHandItemStack : leftHandItemStack;
	}
}
