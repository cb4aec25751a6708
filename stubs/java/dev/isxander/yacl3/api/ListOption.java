// Stand-in for YACL's ListOption: a group holding one bound list, whose entries are read through a controller.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

// initial is the value of an entry the game's add button would insert.
public record ListOption<T>(Component name, OptionDescription description, BoundOption<List<T>> value, ControllerBuilder<T> controller, T initial)
		implements OptionGroup {
	public static <T> Builder<T> createBuilder() {
		return new Builder<>();
	}

	@Override
	public List<Option<?>> options() {
		return List.of(value);
	}

	public void add(String entry) {
		List<T> entries = new ArrayList<>(value.pending);
		entries.add(controller.parse(entry));
		value.pending = entries;
	}

	public void remove(String entry) {
		List<T> entries = new ArrayList<>(value.pending);
		if (!entries.remove(controller.parse(entry))) throw new IllegalArgumentException("Not in " + name.getString() + ": " + entry);
		value.pending = entries;
	}

	public static class Builder<T> {
		private Component name;
		private OptionDescription description;
		private List<T> defaultValue;
		private Supplier<List<T>> getter;
		private Consumer<List<T>> setter;
		private Function<Option<T>, ControllerBuilder<T>> controller;
		private T initial;

		public Builder<T> name(Component name) {
			this.name = name;
			return this;
		}

		public Builder<T> description(OptionDescription description) {
			this.description = description;
			return this;
		}

		public Builder<T> binding(List<T> defaultValue, Supplier<List<T>> getter, Consumer<List<T>> setter) {
			this.defaultValue = defaultValue;
			this.getter = getter;
			this.setter = setter;
			return this;
		}

		public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
			this.controller = controller;
			return this;
		}

		public Builder<T> initial(T initial) {
			this.initial = initial;
			return this;
		}

		// The entry controller is not tied to one entry, so it gets no option.
		public ListOption<T> build() {
			return new ListOption<>(name, description, new BoundOption<>(name, description, defaultValue, getter, setter, null), controller.apply(null), initial);
		}
	}
}
