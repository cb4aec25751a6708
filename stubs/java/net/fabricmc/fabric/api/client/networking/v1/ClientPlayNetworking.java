// Stand-in for Fabric API's ClientPlayNetworking: the client's payload receivers, and sending to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClientPlayNetworking {
	private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type.id(), handler) == null;
	}

	public static void send(CustomPacketPayload payload) {
		ClientPacketListener listener = Minecraft.getInstance().getConnection();
		if (listener == null) throw new IllegalStateException("Cannot send payloads when not in game");
		listener.connection().accept(payload.type().id(), PayloadTypeRegistry.serverboundPlay().encode(payload));
	}

	/** The client's end of the connection: decodes what the server sent and hands it to the receiver. */
	@SuppressWarnings("unchecked")
	public static void receive(Identifier id, byte[] bytes) {
		CustomPacketPayload payload = PayloadTypeRegistry.clientboundPlay().decode(id, bytes);
		var handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(id);
		// Calls the receiver at once on the caller's thread; Fabric runs it on the client thread,
		// and its Context also gives the player and a response sender.
		if (handler != null) handler.receive(payload, Minecraft::getInstance);
	}

	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	public interface Context {
		Minecraft client();
	}
}
