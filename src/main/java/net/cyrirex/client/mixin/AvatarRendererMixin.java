/*
 * Wraps the avatar renderer's render-state extraction so that animation data travels from the
 * entity to the render state that the model code later reads. Vanilla extraction runs first, then
 * mannequins are skipped. For everyone else the animation is copied across first. Remote players
 * are then advanced, and reset once their loop count passes the maximum. Only after that are
 * playtime, duration, loops and max loops copied, so the render state receives the values that
 * result from the tick and any reset.
 */
package net.cyrirex.client.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.entity.ClientMannequin;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;
import net.cyrirex.IAnimationState;
import net.cyrirex.client.InspectClient;

import org.jspecify.annotations.NonNull;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(AvatarRenderer.class)
public abstract class AvatarRendererMixin<AvatarlikeEntity extends Avatar & ClientAvatarEntity> extends
        LivingEntityRenderer<@NonNull AvatarlikeEntity, AvatarRenderState, PlayerModel> {
    public AvatarRendererMixin(EntityRendererProvider.Context context, PlayerModel entityModel, float shadowRadius) {
        super(context, entityModel, shadowRadius);
    }

    @WrapMethod(method = "extractRenderState(Lnet/minecraft/world/entity/Avatar;Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;F)V")
    void inspect_animations$extractRenderState(AvatarlikeEntity entity, AvatarRenderState renderState, float partialTick, Operation<Void> original) {
        // The original call runs before any copying, so the vanilla fields are already filled when
        // the animation fields are added.
        original.call(entity, renderState, partialTick);
        // For a ClientMannequin the method returns early, so none of the animation fields on the
        // render state are written.
        if (entity instanceof ClientMannequin) return;

        ((IAnimationState) renderState).inspect_animations$setAnimation(((IAnimationState) entity).inspect_animations$getAnimation());

        // Only RemotePlayer entities are ticked in this method, once for each extraction.
        if (entity instanceof RemotePlayer player) {
            InspectClient.tickAnimations(player);

            // The comparison is strict. With a maximum of 2 loops, a loop count of 2 is kept, and
            // a count of 3 triggers the reset.
            if (((IAnimationState) player).inspect_animations$getLoops() > ((IAnimationState) player).inspect_animations$getMaxLoops()) {
                InspectClient.resetPlayerAnimationState(player);
            }
        }

        ((IAnimationState) renderState).inspect_animations$setPlaytime(((IAnimationState) entity).inspect_animations$getPlaytime());
        ((IAnimationState) renderState).inspect_animations$setDuration(((IAnimationState) entity).inspect_animations$getDuration());
        ((IAnimationState) renderState).inspect_animations$setLoops(((IAnimationState) entity).inspect_animations$getLoops());
        ((IAnimationState) renderState).inspect_animations$setMaxLoops(((IAnimationState) entity).inspect_animations$getMaxLoops());
    }
}
