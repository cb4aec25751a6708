// Stand-in for YACL's ButtonOption: a button that runs an action with the screen and itself.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.YACLScreen;

import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

public record ButtonOption(Component name, OptionDescription description, Component text, BiConsumer<YACLScreen, ButtonOption> action)
		implements Option<BiConsumer<YACLScreen, ButtonOption>> {
	public static Builder createBuilder() {
		return new Builder();
	}

	public static class Builder {
		private Component name;
		private OptionDescription description;
		private Component text;
		private BiConsumer<YACLScreen, ButtonOption> action;

		public Builder name(Component name) {
			this.name = name;
			return this;
		}

		public Builder description(OptionDescription description) {
			this.description = description;
			return this;
		}

		public Builder text(Component text) {
			this.text = text;
			return this;
		}

		public Builder action(BiConsumer<YACLScreen, ButtonOption> action) {
			this.action = action;
			return this;
		}

		/**
		 * No field is checked here, so a missing name or action stays null; YACL's builder rejects
		 * them.
		 */
		public ButtonOption build() {
			return new ButtonOption(name, description, text, action);
		}
	}
}
