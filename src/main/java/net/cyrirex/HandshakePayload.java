/*
 * One-boolean packet that the server sends to a player on join to say whether animation packets
 * will be forwarded to others.
 */
package net.cyrirex;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * forwardInspections tells the client whether the server forwards animation packets to other players.
 */
public record HandshakePayload(boolean forwardInspections) implements CustomPacketPayload {
    public static final Identifier HANDSHAKE_ID = Inspect.id("handshake");

    // packet identifier and codec
    public static final Type<HandshakePayload> TYPE = new Type<>(HANDSHAKE_ID);
    /**
     * Encodes the single field as one bool, so the packet body is one byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, HandshakePayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL,
            HandshakePayload::forwardInspections,
            HandshakePayload::new
    );

    /**
     * Holds the enabled case, which the join handler reuses. The disabled case is built fresh each
     * time.
     */
    public static final HandshakePayload DEFAULT = new HandshakePayload(true);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
