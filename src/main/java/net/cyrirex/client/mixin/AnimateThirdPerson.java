/*
 * Hooks ItemInHandLayer.submitArmWithItem so that third-person rendering of an avatar's held items
 * follows its inspect animation. One wrapper applies the matching Animations third-person
 * transform to the pose stack before the main-hand item is submitted, and drops the other hand's
 * item during two-handed animations. The other wrapper skips the model's hand translation during
 * two-handed animations. Both read the animation from the render state through IAnimationState and
 * fall back to the original call for states that are not AvatarRenderState.
 */
package net.cyrirex.client.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.cyrirex.Animation;
import net.cyrirex.IAnimationState;
import net.cyrirex.client.Animations;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Applies third person animations to held items. */
@Mixin(ItemInHandLayer.class)
public abstract class AnimateThirdPerson<S extends ArmedEntityRenderState, M extends EntityModel<S> & ArmedModel<S>> extends RenderLayer<S, M> {

    /**
     * Required by RenderLayer's constructor; the mixin adds no setup of its own.
     */
    public AnimateThirdPerson(RenderLayerParent<S, M> renderer) {
        super(renderer);
    }

    @WrapOperation(method = "submitArmWithItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/item/ItemStackRenderState;submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;III)V"))
    void inspect_animations$submitThirdPerson(ItemStackRenderState itemState, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, int overlayCoords, int outlineColor, Operation<Void> original,
                                              @Local(argsOnly = true) S state, @Local(argsOnly = true) ItemStack itemStack) {
        // When no animation is playing, nothing changes: the original submit runs with the pose
        // stack untouched.
        if (state instanceof AvatarRenderState avatar && ((IAnimationState)avatar).inspect_animations$getAnimation() != Animation.NONE) {
            // This is a reference comparison, so only the stack object in the main hand gets the
            // animation transform.
            if (avatar.getMainHandItemStack() == itemStack) {
                switch (((IAnimationState)avatar).inspect_animations$getAnimation()) {
                    case FLOURISH:
                        Animations.flourishThirdPerson(poseStack, avatar.mainArm == HumanoidArm.RIGHT, ((IAnimationState) avatar).inspect_animations$getPlaytime(), ((IAnimationState) avatar).inspect_animations$getDuration(), ((IAnimationState) avatar).inspect_animations$getLoops());
                        break;
                    case FLIP: {
                        // standardItem is true when the first layer's display transform has no z
                        // rotation. It is passed to flipThirdPerson along with the block-light
                        // flag and the timing values. Reading layers[0] requires the item state to
                        // have at least one layer.
                        boolean standardItem = itemState.layers[0].itemTransform.rotation().z() == 0;
                        Animations.flipThirdPerson(poseStack, standardItem, avatar.mainArm == HumanoidArm.RIGHT, ((IAnimationState) avatar).inspect_animations$getPlaytime(), ((IAnimationState) avatar).inspect_animations$getDuration(), itemState.usesBlockLight());
                        break;
                    }
                    case TURN:
                        Animations.turnThirdPerson(poseStack, avatar.mainArm == HumanoidArm.RIGHT, ((IAnimationState) avatar).inspect_animations$getPlaytime(), ((IAnimationState) avatar).inspect_animations$getDuration(), ((IAnimationState) avatar).inspect_animations$getLoops());
                        break;
                    case TOSS:
                        Animations.tossThirdPerson(poseStack, avatar.mainArm == HumanoidArm.RIGHT, ((IAnimationState) avatar).inspect_animations$getPlaytime(), ((IAnimationState) avatar).inspect_animations$getDuration(), ((IAnimationState) avatar).inspect_animations$getLoops());
                        break;
                }
            } else if (((IAnimationState)avatar).inspect_animations$getAnimation().isTwoHanded()) return;
        }
        // Runs for the animated main-hand item after its transform, and for any other item unless
        // a two-handed animation returned early above.
        original.call(itemState, poseStack, submitNodeCollector, lightCoords, overlayCoords, outlineColor);
    }

    /**
     * For two-handed animations the hand translation is skipped, leaving the pose stack exactly as
     * the layer had it rather than moved to the arm. Every other state, including non-avatar ones,
     * uses the original translation.
     */
    @WrapOperation(method = "submitArmWithItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/model/ArmedModel;translateToHand(Lnet/minecraft/client/renderer/entity/state/EntityRenderState;Lnet/minecraft/world/entity/HumanoidArm;Lcom/mojang/blaze3d/vertex/PoseStack;)V"))
    <T extends EntityRenderState> void inspect_animations$translateToHand(ArmedModel instance, T state, HumanoidArm humanoidArm, PoseStack poseStack, Operation<Void> original) {
        if (state instanceof AvatarRenderState avatar && ((IAnimationState)avatar).inspect_animations$getAnimation().isTwoHanded()) return;
        original.call(instance, state, humanoidArm, poseStack);
    }
}
