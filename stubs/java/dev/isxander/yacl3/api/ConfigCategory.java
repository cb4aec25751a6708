// Stand-in for YACL's ConfigCategory: a named tab of option groups.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public record ConfigCategory(Component name, List<OptionGroup> groups) {
	public static Builder createBuilder() {
		return new Builder();
	}

	public static class Builder {
		private Component name;
		private final List<OptionGroup> groups = new ArrayList<>();

		public Builder name(Component name) {
			this.name = name;
			return this;
		}

		public Builder group(OptionGroup group) {
			groups.add(group);
			return this;
		}

		/**
		 * No check here; YACL's build rejects a missing name.
		 */
		public ConfigCategory build() {
			return new ConfigCategory(name, groups);
		}
	}
}
