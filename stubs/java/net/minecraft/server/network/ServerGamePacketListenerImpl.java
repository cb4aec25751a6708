// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server's end of a player's connection, carrying payload
// bytes to that player's client.
package net.minecraft.server.network;

import java.util.function.BiConsumer;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
	public final ServerPlayer player;
	public final BiConsumer<Identifier, byte[]> connection;

	public ServerGamePacketListenerImpl(ServerPlayer player, BiConsumer<Identifier, byte[]> connection) {
		this.player = player;
		this.connection = connection;
		player.connection = this;
	}
}
