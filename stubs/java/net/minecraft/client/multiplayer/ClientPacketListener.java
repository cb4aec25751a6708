// Stand-in for Minecraft's ClientPacketListener: the client's end of the connection, carrying payload bytes to the server.
package net.minecraft.client.multiplayer;

import java.util.function.BiConsumer;

import net.minecraft.resources.Identifier;

public record ClientPacketListener(BiConsumer<Identifier, byte[]> connection) {}
