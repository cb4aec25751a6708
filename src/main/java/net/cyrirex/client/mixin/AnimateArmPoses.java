/*
 * Replaces vanilla humanoid arm posing with animation-driven poses while a player's inspect
 * animation plays. The two wrapped pose methods decide per arm whether to run the original pose or
 * setArmPose. setArmPose reads the animation kind, playtime, duration and loop counters from the
 * render state through IAnimationState and writes rotations into the shadowed arm parts. Which
 * arms it moves depends on the main-arm side, not on which wrapper called it.
 */
package net.cyrirex.client.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.cyrirex.Animation;
import net.cyrirex.IAnimationState;
import net.cyrirex.client.Animations;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

/** Sets HumanoidModel arm poses while an inspect animation is playing */
@Mixin(HumanoidModel.class)
public abstract class AnimateArmPoses<T extends HumanoidRenderState> extends EntityModel<T> implements ArmedModel<T>, HeadedModel {

    /**
     * Shadowed from HumanoidModel; setArmPose writes xRot and yRot on the arm parts directly, and
     * reads head so that raised arms follow the head's rotation.
     */
    @Shadow @Final public ModelPart rightArm;
    @Shadow @Final public ModelPart leftArm;
    @Shadow @Final public ModelPart head;

    /**
     * Exists only so the class compiles against EntityModel's constructor.
     */
    protected AnimateArmPoses(ModelPart root) {
        super(root);
    }


    @Unique
    void setArmPose(AvatarRenderState avatar) {
        boolean rightHanded = avatar.mainArm == HumanoidArm.RIGHT;
        switch(((IAnimationState)avatar).inspect_animations$getAnimation()) {
            // TURN raises the main arm gradually during the first loop. With loops 0, playtime 5
            // and duration 10, the fraction 0.5 goes to lerp between 0 and 0.4, and the result
            // scales -PI. From the second loop on, the factor stays at 0.4. Adding head.xRot makes
            // the arm follow the head's pitch.
            case TURN -> {
                (rightHanded ? rightArm : leftArm).xRot = (float)(-Math.PI * (((IAnimationState)avatar).inspect_animations$getLoops() > 0 ? 0.4f : Animations.lerp(0.0f, 0.4f, (float)((IAnimationState)avatar).inspect_animations$getPlaytime() / ((IAnimationState)avatar).inspect_animations$getDuration()))) + head.xRot;
                (rightHanded ? rightArm : leftArm).yRot = head.yRot;
            }
            // FLIP holds the main arm at a fixed pitch, with its yaw following the head.
            case FLIP -> {
                (rightHanded ? rightArm : leftArm).xRot = -1.2566371F;
                (rightHanded ? rightArm : leftArm).yRot = head.yRot;
            }
            case TOSS -> {
                // percent is the fraction of the current loop already played, computed in float
                // division.
                float percent = (float)((IAnimationState)avatar).inspect_animations$getPlaytime() / ((IAnimationState)avatar).inspect_animations$getDuration();
                // percent is reversed while loops is below maxLoops. For playtime 2 of duration 10
                // it becomes 0.8, which is above 0.75 and selects the smaller 0.3 factor, so the
                // arm is raised less.
                if (((IAnimationState)avatar).inspect_animations$getLoops() < ((IAnimationState)avatar).inspect_animations$getMaxLoops())
                    percent = 1 - percent;
                (rightHanded ? rightArm : leftArm).xRot = (float)(-Math.PI * (percent > 0.75 ? 0.3f : 0.5f));
                (rightHanded ? rightArm : leftArm).yRot = head.yRot;
            }
            case FLOURISH -> {
                float percent = (float)((IAnimationState)avatar).inspect_animations$getPlaytime() / ((IAnimationState)avatar).inspect_animations$getDuration();
                // FLOURISH alternates hands from one loop to the next. On even loops the main arm
                // is posed in the first quarter and the other arm after 65%; on odd loops the
                // order swaps. Between 0.25 and 0.65 this method writes neither arm, and since the
                // wrapper skipped the original, the arms keep the values they had before.
                if (((IAnimationState)avatar).inspect_animations$getLoops() % 2 == 0) {
                    if (percent < 0.25) {
                        if (rightHanded) {
                            rightArm.xRot = -1.2566371F;
                            // The right arm's yaw is positive and the left arm's negative,
                            // mirroring the pose across the body.
                            rightArm.yRot = 0.31415927f;
                        } else {
                            leftArm.xRot = -1.2566371F;
                            leftArm.yRot = -0.31415927f;
                        }
                    } else if (percent > 0.65) {
                        if (rightHanded) {
                            leftArm.xRot = -1.2566371F;
                            leftArm.yRot = -0.31415927f;
                        } else {
                            rightArm.xRot = -1.2566371F;
                            rightArm.yRot = 0.31415927f;
                        }
                    }
                } else {
                    if (percent < 0.25) {
                        if (rightHanded) {
                            leftArm.xRot = -1.2566371F;
                            leftArm.yRot = -0.31415927f;
                        } else {
                            rightArm.xRot = -1.2566371F;
                            rightArm.yRot = 0.31415927f;
                        }
                    } else if (percent > 0.65) {
                        if (rightHanded) {
                            rightArm.xRot = -1.2566371F;
                            rightArm.yRot = 0.31415927f;
                        } else {
                            leftArm.xRot = -1.2566371F;
                            leftArm.yRot = -0.31415927f;
                        }
                    }
                }
            }
        }
    }

    /**
     * The left arm takes the animated pose only when an animation is playing and the left arm is
     * either the main arm or the animation is two-handed. Every other case, including states that
     * are not AvatarRenderState, runs the original pose. On the animated path the original is
     * skipped entirely.
     */
    @WrapMethod(method = "poseLeftArm")
    void inspect_animations$poseLeftArm(T state, Operation<Void> original) {
        if (state instanceof AvatarRenderState avatar && (avatar.mainArm == HumanoidArm.LEFT || ((IAnimationState) avatar).inspect_animations$getAnimation().isTwoHanded()) && ((IAnimationState)avatar).inspect_animations$getAnimation() != Animation.NONE) setArmPose(avatar);
        else original.call(state);
    }

    /**
     * Mirror of the left-arm wrapper, using RIGHT as the main-arm test.
     */
    @WrapMethod(method = "poseRightArm")
    void inspect_animations$poseRightArm(T state, Operation<Void> original) {
        if (state instanceof AvatarRenderState avatar && (avatar.mainArm == HumanoidArm.RIGHT || ((IAnimationState) avatar).inspect_animations$getAnimation().isTwoHanded()) && ((IAnimationState)avatar).inspect_animations$getAnimation() != Animation.NONE) setArmPose(avatar);
        else original.call(state);
    }
}
