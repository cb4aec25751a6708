// Stand-in for YACL's ControllerBuilder: reads typed text as an option value and shows a value as text.
package dev.isxander.yacl3.api.controller;

public interface ControllerBuilder<T> {
	T parse(String text);

	default String format(T value) {
		return String.valueOf(value);
	}
}
