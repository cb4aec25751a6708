// Stand-in part of YACL's Option: a value option with its binding, its controller and the pending (unsaved) value.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class BoundOption<T> implements Option<T> {
	private final Component name;
	public final OptionDescription description;
	public final T defaultValue;
	private final Supplier<T> getter;
	private final Consumer<T> setter;
	// Null for a list's value, which is edited through its ListOption.
	public final ControllerBuilder<T> controller;
	T pending;

	BoundOption(Component name, OptionDescription description, T defaultValue, Supplier<T> getter, Consumer<T> setter, Function<Option<T>, ControllerBuilder<T>> controller) {
		this.name = name;
		this.description = description;
		this.defaultValue = defaultValue;
		this.getter = getter;
		this.setter = setter;
		this.controller = controller == null ? null : controller.apply(this);
		pending = getter.get();
	}

	@Override
	public Component name() {
		return name;
	}

	public String format() {
		return controller == null ? String.valueOf(pending) : controller.format(pending);
	}

	public void set(String text) {
		pending = controller.parse(text);
	}

	// Stores the pending value through the setter if it differs from the current one.
	public void apply() {
		if (!Objects.equals(pending, getter.get())) setter.accept(pending);
	}
}
