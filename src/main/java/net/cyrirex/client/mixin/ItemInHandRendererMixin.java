/*
 * Wraps the final submit call inside the first-person item renderer so that the local player's
 * main-hand item is moved by the active animation before it is drawn. Each animation case applies
 * its transform to the same pose stack that the original submit then receives. While a two-handed
 * animation plays, the local player's other held item is not submitted at all. Every other entity
 * and item goes through the submit call unchanged.
 */
package net.cyrirex.client.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.cyrirex.IAnimationState;
import net.cyrirex.client.Animations;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ItemInHandRenderer.class)
public class ItemInHandRendererMixin {
    @WrapOperation(method = "renderItem", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/item/ItemStackRenderState;submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;III)V"
    ))
    void inspect_animations$submitFirstPerson(
            ItemStackRenderState instance, PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor,
            Operation<Void> original, @Local(argsOnly = true, name = "mob") LivingEntity mob, @Local(argsOnly = true, name = "itemStack") ItemStack itemStack) {
        if (mob instanceof LocalPlayer player) {
            // The stacks are compared by reference, so a separate stack that holds an identical
            // item does not count as the main-hand item.
            if (player.getMainHandItem() == itemStack) {
                // NONE has no case, so the pose stack reaches submit unchanged. FLIP is the only
                // case that ignores the main arm and the loop count.
                switch (((IAnimationState) player).inspect_animations$getAnimation()) {
                    case FLOURISH ->
                            Animations.flourishFirstPerson(poseStack, player.getMainArm() == HumanoidArm.RIGHT, ((IAnimationState) player).inspect_animations$getPlaytime(), ((IAnimationState) player).inspect_animations$getDuration(), ((IAnimationState) player).inspect_animations$getLoops());
                    case FLIP ->
                            Animations.flipFirstPerson(poseStack, ((IAnimationState) player).inspect_animations$getPlaytime(), ((IAnimationState) player).inspect_animations$getDuration());
                    case TURN ->
                            Animations.turnFirstPerson(poseStack, player.getMainArm() == HumanoidArm.RIGHT, ((IAnimationState) player).inspect_animations$getPlaytime(), ((IAnimationState) player).inspect_animations$getDuration(), ((IAnimationState) player).inspect_animations$getLoops());
                    case TOSS ->
                            Animations.tossFirstPerson(poseStack, player.getMainArm() == HumanoidArm.RIGHT, ((IAnimationState) player).inspect_animations$getPlaytime(), ((IAnimationState) player).inspect_animations$getDuration(), ((IAnimationState) player).inspect_animations$getLoops());
                }
            } else if (((IAnimationState) player).inspect_animations$getAnimation().isTwoHanded()) {
                // Returning here skips the original submit, so this item is not drawn for the
                // frame.
                return;
            }
        }
        // This call is reached for entities other than the local player, for the main-hand item
        // after its transform, and for other items when the animation is not two-handed.
        original.call(instance, poseStack, collector, lightCoords, overlayCoords, outlineColor);
    }
}
