// Stand-in for YACL's Option: one entry of an option group; createBuilder makes a value option bound to a field.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public interface Option<T> {
	Component name();

	static <T> Builder<T> createBuilder() {
		return new Builder<>();
	}

	class Builder<T> {
		private Component name;
		private OptionDescription description;
		private T defaultValue;
		private Supplier<T> getter;
		private Consumer<T> setter;
		private Function<Option<T>, ControllerBuilder<T>> controller;

		public Builder<T> name(Component name) {
			this.name = name;
			return this;
		}

		public Builder<T> description(OptionDescription description) {
			this.description = description;
			return this;
		}

		public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
			this.defaultValue = defaultValue;
			this.getter = getter;
			this.setter = setter;
			return this;
		}

		public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
			this.controller = controller;
			return this;
		}

		/**
		 * Unlike YACL, which rejects a builder missing its name, binding or controller, this stub
		 * builds with any of them null.
		 */
		public Option<T> build() {
			return new BoundOption<>(name, description, defaultValue, getter, setter, controller);
		}
	}
}
