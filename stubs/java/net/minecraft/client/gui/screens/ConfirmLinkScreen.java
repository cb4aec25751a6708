// Stand-in for Minecraft's ConfirmLinkScreen: asks the player before a link is opened.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ConfirmLinkScreen extends Screen {
	public final String url;
	public final Screen parent;

	public ConfirmLinkScreen(Screen parent, String url) {
		super(Component.literal(url));
		this.parent = parent;
		this.url = url;
	}

	public static void confirmLinkNow(Screen parent, String url) {
		Minecraft.getInstance().setScreen(new ConfirmLinkScreen(parent, url));
	}
}
