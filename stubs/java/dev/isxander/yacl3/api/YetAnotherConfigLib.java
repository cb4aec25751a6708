// Stand-in for YACL's YetAnotherConfigLib: a titled set of categories with the action run after saving.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.YACLScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public record YetAnotherConfigLib(Component title, List<ConfigCategory> categories, Runnable saveFunction) {
	public static Builder createBuilder() {
		return new Builder();
	}

	public YACLScreen generateScreen(Screen parent) {
		return new YACLScreen(this, parent);
	}

	public static class Builder {
		private Component title;
		private final List<ConfigCategory> categories = new ArrayList<>();
		private Runnable saveFunction;

		public Builder title(Component title) {
			this.title = title;
			return this;
		}

		public Builder category(ConfigCategory category) {
			categories.add(category);
			return this;
		}

		public Builder save(Runnable saveFunction) {
			this.saveFunction = saveFunction;
			return this;
		}

		/**
		 * YACL checks for a title and at least one category here; this stub builds without either.
		 */
		public YetAnotherConfigLib build() {
			return new YetAnotherConfigLib(title, categories, saveFunction);
		}
	}
}
