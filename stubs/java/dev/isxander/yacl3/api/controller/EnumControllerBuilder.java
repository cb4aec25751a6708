// Stand-in for YACL's EnumControllerBuilder: cycles through an enum's constants, shown through a formatter.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class EnumControllerBuilder<E extends Enum<E>> implements ControllerBuilder<E> {
	private Class<E> enumClass;
	private Function<E, Component> formatter;

	/**
	 * Unlike YACL, whose controller works on the option passed in, this stub ignores the option
	 * argument.
	 */
	public static <E extends Enum<E>> EnumControllerBuilder<E> create(Option<E> option) {
		return new EnumControllerBuilder<>();
	}

	public EnumControllerBuilder<E> enumClass(Class<E> enumClass) {
		this.enumClass = enumClass;
		return this;
	}

	public EnumControllerBuilder<E> formatValue(Function<E, Component> formatter) {
		this.formatter = formatter;
		return this;
	}

	// Takes a constant's name, e.g. TURN.
	@Override
	public E parse(String text) {
		return Enum.valueOf(enumClass, text);
	}

	@Override
	public String format(E value) {
		return formatter == null ? value.name() : formatter.apply(value).getString();
	}
}
