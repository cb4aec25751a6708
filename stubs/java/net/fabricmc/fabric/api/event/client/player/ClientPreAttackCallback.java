// Stand-in for Fabric API's ClientPreAttackCallback: the player is about to attack; true cancels the attack.
package net.fabricmc.fabric.api.event.client.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public interface ClientPreAttackCallback {
	Event<ClientPreAttackCallback> EVENT = new Event<>();

	boolean onClientPlayerPreAttack(Minecraft client, LocalPlayer player, int clickCount);
}
