// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, per direction; payloads cross the
// connection as the bytes these codecs write.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class PayloadTypeRegistry {
	private static final PayloadTypeRegistry SERVERBOUND = new PayloadTypeRegistry();
	private static final PayloadTypeRegistry CLIENTBOUND = new PayloadTypeRegistry();
	private final Map<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ? extends CustomPacketPayload>> codecs = new HashMap<>();

	public static PayloadTypeRegistry serverboundPlay() {
		return SERVERBOUND;
	}

	public static PayloadTypeRegistry clientboundPlay() {
		return CLIENTBOUND;
	}

	/**
	 * Fabric's register returns the type paired with its codec; this one returns nothing.
	 */
	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
		if (codecs.putIfAbsent(type.id(), codec) != null) throw new IllegalArgumentException("Payload type " + type.id() + " is already registered");
	}

	/**
	 * Encoding and decoding to bytes are stub-only; Fabric hands payloads to the game's
	 * connection, which encodes them.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public byte[] encode(CustomPacketPayload payload) {
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
		((StreamCodec) codec(payload.type().id())).encode(buffer, payload);
		byte[] bytes = new byte[buffer.readableBytes()];
		buffer.readBytes(bytes);
		return bytes;
	}

	public CustomPacketPayload decode(Identifier id, byte[] bytes) {
		return codec(id).decode(new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(bytes)));
	}

	private StreamCodec<? super RegistryFriendlyByteBuf, ? extends CustomPacketPayload> codec(Identifier id) {
		var codec = codecs.get(id);
		if (codec == null) throw new IllegalArgumentException("Payload type " + id + " is not registered for this direction");
		return codec;
	}
}
