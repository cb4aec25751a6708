// Stand-in for YACL's LabelOption: a line of text between options.
package dev.isxander.yacl3.api;

import net.minecraft.network.chat.Component;

public record LabelOption(Component name) implements Option<Component> {
	public static LabelOption create(Component text) {
		return new LabelOption(text);
	}
}
