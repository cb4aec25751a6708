// Stand-in for YACL's IntegerSliderControllerBuilder: a slider over a range in steps.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class IntegerSliderControllerBuilder implements ControllerBuilder<Integer> {
	private int min;
	private int max;
	private int step = 1;
	private Function<Integer, Component> formatter;

	public static IntegerSliderControllerBuilder create(Option<Integer> option) {
		return new IntegerSliderControllerBuilder();
	}

	public IntegerSliderControllerBuilder range(int min, int max) {
		this.min = min;
		this.max = max;
		return this;
	}

	public IntegerSliderControllerBuilder step(int step) {
		this.step = step;
		return this;
	}

	public IntegerSliderControllerBuilder formatValue(Function<Integer, Component> formatter) {
		this.formatter = formatter;
		return this;
	}

	// Like the slider: clamps into the range, then rounds to the nearest step from min (halves up).
	@Override
	public Integer parse(String text) {
		int value = Math.max(min, Math.min(max, Integer.parseInt(text.trim())));
		return min + (value - min + step / 2) / step * step;
	}

	@Override
	public String format(Integer value) {
		return formatter == null ? String.valueOf(value) : formatter.apply(value).getString();
	}
}
