// Stand-in for Minecraft's AvatarRenderer: renders players with their held items.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.HumanoidArm;

public class AvatarRenderer<AvatarlikeEntity extends Avatar & ClientAvatarEntity> extends LivingEntityRenderer<AvatarlikeEntity, AvatarRenderState, PlayerModel> {
	public AvatarRenderer(EntityRendererProvider.Context context) {
		super(context, new PlayerModel(new ModelPart(0, 0, 0)), 0.5F);
		// Only the plain held-item layer is added here; the game's AvatarRenderer adds a player
		// item layer plus armor, cape and other layers.
		addLayer(new ItemInHandLayer<>(this));
	}

	@Override
	public AvatarRenderState createRenderState() {
		return new AvatarRenderState();
	}

	@Override
	public void extractRenderState(AvatarlikeEntity entity, AvatarRenderState state, float partialTick) {
		super.extractRenderState(entity, state, partialTick);
		state.mainArm = entity.getMainArm();
		boolean right = state.mainArm == HumanoidArm.RIGHT;
		state.rightHandItemStack = right ? entity.getMainHandItem() : entity.getOffhandItem();
		state.leftHandItemStack = right ? entity.getOffhandItem() : entity.getMainHandItem();
		state.rightHandItemState = new ItemStackRenderState(state.rightHandItemStack);
		state.leftHandItemState = new ItemStackRenderState(state.leftHandItemStack);
	}
}
