/*
 * Replaces the vanilla arm posing of humanoid models while an avatar's render state carries an
 * active animation. The two wrapped pose methods decide separately for each arm whether vanilla
 * posing runs or setArmPose takes over. setArmPose reads the animation, playtime, duration, loops
 * and max loops that AvatarRendererMixin copied into the render state. From these it writes pitch
 * and yaw onto the shadowed arm parts, using the head's rotation to aim the main arm. For a
 * two-handed animation both wrappers call setArmPose, so it may run twice in one frame and set the
 * same rotations each time.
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

@Mixin(HumanoidModel.class)
public abstract class HumanoidModelMixin<T extends HumanoidRenderState> extends EntityModel<T> implements ArmedModel<T>, HeadedModel {
    /**
     * The shadowed parts give direct access to the model's own arm and head objects. Rotations
     * written to them replace whatever vanilla would have set for that frame.
     */
    @Shadow @Final public ModelPart rightArm;

    @Shadow @Final public ModelPart leftArm;

    @Shadow @Final public ModelPart head;

    protected HumanoidModelMixin(ModelPart root) {
        super(root);
    }

    @Unique
    void setArmPose(AvatarRenderState player) {
        // NONE has no branch, so nothing is changed for it. In any case, neither wrapper calls
        // this method when the animation is NONE.
        switch (((IAnimationState) player).inspect_animations$getAnimation()) {
            // The main arm is pitched to -0.4π radians, which is -72 degrees, and its yaw follows
            // the head's yaw.
            case FLIP -> {
                (player.mainArm == HumanoidArm.RIGHT ? this.rightArm : this.leftArm).xRot = (float) -Math.PI * 0.4F;
                (player.mainArm == HumanoidArm.RIGHT ? this.rightArm : this.leftArm).yRot = this.head.yRot;
            }
            // While the loop count is 0, the pitch factor is Animations.lerp(0, 0.4,
            // playtime/duration). For example, playtime 5 with duration 20 passes 0.25 as the lerp
            // fraction. In later loops the factor is fixed at 0.4. The head's pitch is then added
            // to the result.
            case TURN -> {
                (player.mainArm == HumanoidArm.RIGHT ? this.rightArm : this.leftArm).xRot = (float) (-Math.PI * (((IAnimationState) player).inspect_animations$getLoops() > 0 ? 0.4F : (Animations.lerp(0.0F, 0.4F, (float) ((IAnimationState) player).inspect_animations$getPlaytime() / ((IAnimationState) player).inspect_animations$getDuration())))) + this.head.xRot;
                (player.mainArm == HumanoidArm.RIGHT ? this.rightArm : this.leftArm).yRot = this.head.yRot;
            }
            case TOSS -> {
                // The playtime is cast to float before the division, so the progress is a fraction
                // rather than a truncated integer quotient.
                float percent = (float) ((IAnimationState) player).inspect_animations$getPlaytime() / ((IAnimationState) player).inspect_animations$getDuration();

                // While loops remain below the maximum, the progress is mirrored. For example,
                // playtime 4 with duration 20 gives 0.2, which becomes 0.8 and selects the -0.3π
                // pose below. In the final loop the progress runs forward instead.
                if (((IAnimationState) player).inspect_animations$getLoops() < ((IAnimationState) player).inspect_animations$getMaxLoops()) {
                    percent = 1 - percent;
                }

                (player.mainArm == HumanoidArm.RIGHT ? this.rightArm : this.leftArm).xRot = (float) (-Math.PI * (percent > 0.75 ? 0.3F : 0.5F));
                (player.mainArm == HumanoidArm.RIGHT ? this.rightArm : this.leftArm).yRot = this.head.yRot;
            }
            // Even loop counts use the "up" branch and odd counts use the "down" branch. In each
            // branch, progress below 0.25 poses one arm and progress above 0.65 poses the other.
            // Between those values, neither arm is changed by this code. The right arm gets a yaw
            // of +0.1π and the left arm -0.1π, so the two poses mirror each other.
            case FLOURISH -> {
                float percent = (float) ((IAnimationState) player).inspect_animations$getPlaytime() / ((IAnimationState) player).inspect_animations$getDuration();

                // this going up
                if (((IAnimationState) player).inspect_animations$getLoops() % 2 == 0) {
                    if (percent < 0.25) {
                        if (player.mainArm == HumanoidArm.RIGHT) {
                            this.rightArm.xRot = -(float) Math.PI * 0.4F;
                            this.rightArm.yRot = (float) Math.PI * 0.1F;
                        } else {
                            this.leftArm.xRot = -(float) Math.PI * 0.4F;
                            this.leftArm.yRot = -(float) Math.PI * 0.1F;
                        }
                    } else if (percent > 0.65) {
                        if (player.mainArm == HumanoidArm.RIGHT) {
                            this.leftArm.xRot = -(float) Math.PI * 0.4F;
                            this.leftArm.yRot = -(float) Math.PI * 0.1F;
                        } else {
                            this.rightArm.xRot = -(float) Math.PI * 0.4F;
                            this.rightArm.yRot = (float) Math.PI * 0.1F;
                        }
                    }
                } else { // this going down
                    if (percent < 0.25) {
                        if (player.mainArm == HumanoidArm.RIGHT) {
                            this.leftArm.xRot = -(float) Math.PI * 0.4F;
                            this.leftArm.yRot = -(float) Math.PI * 0.1F;
                        } else {
                            this.rightArm.xRot = -(float) Math.PI * 0.4F;
                            this.rightArm.yRot = (float) Math.PI * 0.1F;
                        }
                    } else if (percent > 0.65) {
                        if (player.mainArm == HumanoidArm.RIGHT) {
                            this.rightArm.xRot = -(float) Math.PI * 0.4F;
                            this.rightArm.yRot = (float) Math.PI * 0.1F;
                        } else {
                            this.leftArm.xRot = -(float) Math.PI * 0.4F;
                            this.leftArm.yRot = -(float) Math.PI * 0.1F;
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes over only when the state is an avatar, the animation is not NONE, and either the left
     * arm is the main arm or the animation is two-handed. In every other case vanilla posing runs.
     */
    @WrapMethod(method = "poseLeftArm")
    void inspect_animations$poseLeftArm(T humanoidLivingEntity, Operation<Void> original) {
        if (humanoidLivingEntity instanceof AvatarRenderState player &&
                (player.mainArm == HumanoidArm.LEFT || ((IAnimationState) player).inspect_animations$getAnimation().isTwoHanded())
                && ((IAnimationState) player).inspect_animations$getAnimation() != Animation.NONE) {
            setArmPose(player);
        } else {
            original.call(humanoidLivingEntity);
        }
    }

    /**
     * This mirrors the left-arm wrapper, except that the test for the main arm checks for RIGHT.
     */
    @WrapMethod(method = "poseRightArm")
    void inspect_animations$poseRightArm(T humanoidLivingEntity, Operation<Void> original) {
        if (humanoidLivingEntity instanceof AvatarRenderState player && (
                player.mainArm == HumanoidArm.RIGHT || ((IAnimationState) player).inspect_animations$getAnimation().isTwoHanded())
                && ((IAnimationState) player).inspect_animations$getAnimation() != Animation.NONE) {
            setArmPose(player);
        } else {
            original.call(humanoidLivingEntity);
        }
    }
}
