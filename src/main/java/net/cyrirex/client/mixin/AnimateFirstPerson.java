/*
 * Wraps the item submit call inside ItemInHandRenderer.renderItem so the local player's main-hand
 * item is drawn with the current inspect animation's transform applied to its pose stack. The
 * animation state comes from the player through IAnimationState and is passed to the matching
 * Animations first-person helper. During a two-handed animation, the item not held in the main
 * hand is not submitted at all.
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

/** Submits held items in first person with animations applied to them */
@Mixin(ItemInHandRenderer.class)
public class AnimateFirstPerson {
    @WrapOperation(method = "renderItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/item/ItemStackRenderState;submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;III)V"))
    void inspect_animations$submitFirstPerson(ItemStackRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, int overlayCoords, int outlineColor, Operation<Void> original,
                                              @Local(argsOnly = true) LivingEntity mob, @Local(argsOnly = true) ItemStack itemStack) {
        if (mob instanceof LocalPlayer player) {
            // This is an identity comparison, so only the exact stack object held in the main hand
            // matches; an equal stack in the other hand is not animated.
            if (player.getMainHandItem() == itemStack) {
                // The transform goes onto poseStack before the original submit below. NONE has no
                // case here, so it falls through to a plain submit.
                switch (((IAnimationState)player).inspect_animations$getAnimation()) {
                    case FLOURISH:
                        Animations.flourishFirstPerson(poseStack, player.getMainArm() == HumanoidArm.RIGHT, ((IAnimationState)player).inspect_animations$getPlaytime(), ((IAnimationState) player).inspect_animations$getDuration(), ((IAnimationState) player).inspect_animations$getLoops());
                        break;
                    case FLIP:
                        Animations.flipFirstPerson(poseStack, ((IAnimationState) player).inspect_animations$getPlaytime(), ((IAnimationState) player).inspect_animations$getDuration());
                        break;
                    case TURN:
                        Animations.turnFirstPerson(poseStack, player.getMainArm() == HumanoidArm.RIGHT, ((IAnimationState)player).inspect_animations$getPlaytime(), ((IAnimationState) player).inspect_animations$getDuration(), ((IAnimationState) player).inspect_animations$getLoops());
                        break;
                    case TOSS:
                        Animations.tossFirstPerson(poseStack, player.getMainArm() == HumanoidArm.RIGHT, ((IAnimationState)player).inspect_animations$getPlaytime(), ((IAnimationState) player).inspect_animations$getDuration(), ((IAnimationState) player).inspect_animations$getLoops());
                        break;
                }
            } else if (((IAnimationState)player).inspect_animations$getAnimation().isTwoHanded()) return;
        }
        // Reached for non-player entities, for the main-hand item after its transform, and for
        // other items unless a two-handed animation returned early above.
        original.call(state, poseStack, submitNodeCollector, lightCoords, overlayCoords, outlineColor);
    }
}
