// Stand-in for Minecraft's KeyMapping: a named key with its down state and queued clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class KeyMapping {
	private static final Map<Integer, KeyMapping> BY_KEY = new HashMap<>();
	private final String name;
	private boolean down;
	private int clickCount;

	public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
		this.name = name;
		BY_KEY.put(key, this);
	}

	/** The keyboard: a press queues a click on the mapping bound to that key. */
	public static void click(int key) {
		KeyMapping mapping = BY_KEY.get(key);
		if (mapping != null) mapping.clickCount++;
	}

	public static void set(int key, boolean down) {
		KeyMapping mapping = BY_KEY.get(key);
		if (mapping != null) mapping.down = down;
	}

	public boolean consumeClick() {
		if (clickCount == 0) return false;
		clickCount--;
		return true;
	}

	public boolean isDown() {
		return down;
	}

	public String getName() {
		return name;
	}

	public record Category(Identifier id) {
		public static Category register(Identifier id) {
			return new Category(id);
		}
	}
}
