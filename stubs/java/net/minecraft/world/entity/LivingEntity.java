// Stand-in for Minecraft's LivingEntity: the items in both hands, the main arm and the item in use.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
	private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
	private boolean usingItem;

	protected LivingEntity(Level level) {
		super(level);
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return hands[hand.ordinal()];
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		hands[hand.ordinal()] = stack;
	}

	public ItemStack getMainHandItem() {
		return getItemInHand(InteractionHand.MAIN_HAND);
	}

	public ItemStack getOffhandItem() {
		return getItemInHand(InteractionHand.OFF_HAND);
	}

	public HumanoidArm getMainArm() {
		return HumanoidArm.RIGHT;
	}

	public boolean isUsingItem() {
		return usingItem;
	}

	/** Starts using the main-hand item if it is used over time (a bow, a trident); it stays in use until released. */
	public void startUsingItem() {
		usingItem = getMainHandItem().getItem().isUsedOverTime();
	}

	public void releaseUsingItem() {
		usingItem = false;
	}
}
