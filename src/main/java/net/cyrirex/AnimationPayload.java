/*
 * Defines the custom play packet that carries one entity animation as four ints: entity id,
 * animation, duration and loops. The same type and codec serve both directions, so the server can
 * pass a client's packet on to other players unchanged.
 */
package net.cyrirex;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record AnimationPayload (int entityId, int animation, int duration, int loops) implements CustomPacketPayload {
    /**
     * Resolves to the id "inspect-animations:animation_payload" through the mod namespace.
     */
    public static final Identifier ANIMATION_PAYLOAD_ID = Inspect.id("animation_payload");

    // packet identifier and codec
    public static final Type<AnimationPayload> TYPE = new Type<>(ANIMATION_PAYLOAD_ID);
    /**
     * Fields are written and read as fixed-size ints in declaration order, so reordering these
     * pairs changes the wire format on both ends.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AnimationPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.INT,
            AnimationPayload::entityId,
            ByteBufCodecs.INT,
            AnimationPayload::animation,
            ByteBufCodecs.INT,
            AnimationPayload::duration,
            ByteBufCodecs.INT,
            AnimationPayload::loops,
            AnimationPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
