// Stand-in for YACL's OptionGroup: a named, described run of options in a category.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public interface OptionGroup {
	Component name();

	OptionDescription description();

	List<Option<?>> options();

	static Builder createBuilder() {
		return new Builder();
	}

	record Simple(Component name, OptionDescription description, List<Option<?>> options) implements OptionGroup {
	}

	class Builder {
		private Component name;
		private OptionDescription description;
		private final List<Option<?>> options = new ArrayList<>();

		public Builder name(Component name) {
			this.name = name;
			return this;
		}

		public Builder description(OptionDescription description) {
			this.description = description;
			return this;
		}

		public Builder option(Option<?> option) {
			options.add(option);
			return this;
		}

		/**
		 * Unlike YACL, this stub neither rejects a group without options nor copies the list it
		 * shares.
		 */
		public OptionGroup build() {
			return new Simple(name, description, options);
		}
	}
}
