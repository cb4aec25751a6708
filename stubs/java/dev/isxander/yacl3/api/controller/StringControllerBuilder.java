// Stand-in for YACL's StringControllerBuilder: a text field.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public class StringControllerBuilder implements ControllerBuilder<String> {
	/**
	 * The option argument is ignored here, unlike YACL.
	 */
	public static StringControllerBuilder create(Option<String> option) {
		return new StringControllerBuilder();
	}

	@Override
	public String parse(String text) {
		return text;
	}
}
