/*
 * Wraps the avatar renderer's render-state extraction so that custom animation data flows from
 * entity to render state each frame. The vanilla extraction runs first, so the copy below lands on
 * a fully built state. Mannequins are skipped entirely. Remote players are first advanced through
 * InspectClient.tickAnimations and reset if they have run past their loop limit. Other avatars,
 * including the local player, are copied without being ticked here. All five fields are then
 * copied from the entity to the state.
 */
package net.cyrirex.client.mixin.states;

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

import org.spongepowered.asm.mixin.Mixin;

@Mixin(AvatarRenderer.class)
public abstract class AvatarRendererMixin<AvatarlikeEntity extends Avatar & ClientAvatarEntity>
    extends LivingEntityRenderer<AvatarlikeEntity, AvatarRenderState, PlayerModel> {
    /**
     * Exists only so the class compiles against LivingEntityRenderer's constructor.
     */
    public AvatarRendererMixin(EntityRendererProvider.Context context, PlayerModel model, float shadow) {
        super(context, model, shadow);
    }

    @WrapMethod(method = "extractRenderState(Lnet/minecraft/world/entity/Avatar;Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;F)V")
    void inspect_animations$extractRenderState(AvatarlikeEntity entity, AvatarRenderState state, float partialTicks,
                                               Operation<Void> original) {
        // Runs first so that the vanilla code cannot overwrite the copied animation fields, and so
        // that skipping mannequins still leaves them with normal vanilla rendering.
        original.call(entity, state, partialTicks);

        if (entity instanceof ClientMannequin)
            return;

        // The tick comes before the limit check, and the check comes before the copy, so the state
        // receives post-tick, post-reset values.
        if (entity instanceof RemotePlayer player) {
            InspectClient.tickAnimations(player);
            // Strict comparison: with maxLoops 2, a tick that brings loops to 3 resets the player,
            // while loops of 2 plays on.
            if (((IAnimationState) player).inspect_animations$getLoops() > ((IAnimationState) player).inspect_animations$getMaxLoops())
                InspectClient.resetPlayerAnimationState(player);
        }

        ((IAnimationState)state).inspect_animations$setAnimation(((IAnimationState)entity).inspect_animations$getAnimation());
        ((IAnimationState)state).inspect_animations$setPlaytime(((IAnimationState)entity).inspect_animations$getPlaytime());
        ((IAnimationState)state).inspect_animations$setDuration(((IAnimationState)entity).inspect_animations$getDuration());
        ((IAnimationState)state).inspect_animations$setLoops(((IAnimationState)entity).inspect_animations$getLoops());
        ((IAnimationState)state).inspect_animations$setMaxLoops(((IAnimationState)entity).inspect_animations$getMaxLoops());
    }
}
