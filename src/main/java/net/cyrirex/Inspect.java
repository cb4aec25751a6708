/*
 * Mod entry point that registers both payload types for client-to-server and server-to-client play
 * and defines two game rules. It then sets up two server handlers. A received animation packet is
 * checked against the forwarding rule and the sender's identity, then relayed to every other
 * player within the radius rule. Each joining player gets a handshake that reflects the forwarding
 * rule.
 */
package net.cyrirex;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleBuilder;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRuleCategory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Inspect implements ModInitializer {
	public static final String MOD_ID = "inspect-animations";

	public static final Logger log = LoggerFactory.getLogger(MOD_ID);

	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	/**
	 * Integer rule with a default of 100, passed as the block radius to the player lookup when
	 * relaying.
	 */
	public static final GameRule<Integer> INSPECT_RADIUS = GameRuleBuilder.forInteger(100).category(GameRuleCategory.PLAYER).buildAndRegister(id("inspect_radius"));
	/**
	 * Boolean rule with a default of true. It is checked again for every packet, so toggling it
	 * applies to the next animation.
	 */
	public static final GameRule<Boolean> FORWARD_INSPECT = GameRuleBuilder.forBoolean(true).category(GameRuleCategory.PLAYER).buildAndRegister(id("send_inspections"));

	@Override
	public void onInitialize() {
		// Registered both ways because clients send this payload and the server re-sends the same
		// object to other clients.
		PayloadTypeRegistry.serverboundPlay().register(AnimationPayload.TYPE, AnimationPayload.CODEC);
		PayloadTypeRegistry.clientboundPlay().register(AnimationPayload.TYPE, AnimationPayload.CODEC);

		PayloadTypeRegistry.serverboundPlay().register(HandshakePayload.TYPE, HandshakePayload.CODEC);
		PayloadTypeRegistry.clientboundPlay().register(HandshakePayload.TYPE, HandshakePayload.CODEC);

		// receive animation packets and forward them to other players
		ServerPlayNetworking.registerGlobalReceiver(AnimationPayload.TYPE, (payload, context) -> {
			var player = context.player();

			boolean forward = player.level().getGameRules().get(FORWARD_INSPECT);
			if (!forward) { return; } // forwarding disabled by game rule

			// A packet naming any entity other than the sender's own player is dropped, so a
			// client can only relay its own animations.
			if (payload.entityId() != player.getId()) { return; } // only forward the sender's own animations

			// The lookup includes the sender, hence the filter. With the default of 100, only
			// players within 100 blocks receive the packet.
			PlayerLookup.around(player.level(), player.position(), player.level().getGameRules().get(INSPECT_RADIUS))
					.stream()
					.filter(p -> p != player) // don't send to origin
					.forEach(p -> {
						log.debug("Server forwarding animation packet for {} to {}", player.getName().getString(), p.getName().getString());
						ServerPlayNetworking.send(p, payload);
					});
		});

		// players connecting to server - send handshake telling whether inspections are forwarded
		ServerPlayConnectionEvents.JOIN.register((listener, sender, server) -> {
			log.debug("Player {} connected to server: sending handshake", listener.player.getName().getString());
			// The rule is read from the overworld's game rules at join time. False sends a new
			// handshake with forwarding disabled.
			ServerPlayNetworking.send(listener.player, server.overworld().getGameRules().get(FORWARD_INSPECT) ? HandshakePayload.DEFAULT : new HandshakePayload(false));
		});
	}
}
