// Stand-in for Fabric API's ItemEvents: an item is used, or used on a block; a handler's null lets it go on.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public final class ItemEvents {
	public static final Event<UseOnCallback> USE_ON = new Event<>();
	public static final Event<UseCallback> USE = new Event<>();

	public interface UseOnCallback {
		InteractionResult useOn(UseOnContext context);
	}

	public interface UseCallback {
		InteractionResult use(Level level, Player player, InteractionHand hand);
	}
}
