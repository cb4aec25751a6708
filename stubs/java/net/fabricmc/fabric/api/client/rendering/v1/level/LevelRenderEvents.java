// Stand-in for Fabric API's LevelRenderEvents: the main pass of a frame's level rendering has ended.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.multiplayer.ClientLevel;

public final class LevelRenderEvents {
	public static final Event<EndMain> END_MAIN = new Event<>();

	public interface EndMain {
		void endMain(ClientLevel level);
	}
}
