// Stand-in for YACL's YACLScreen: the config screen, used one text command at a time on the options' pending values.
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.BoundOption;
import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.LabelOption;
import dev.isxander.yacl3.api.ListOption;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.gui.screens.Screen;

public class YACLScreen extends Screen {
	public final YetAnotherConfigLib config;
	public final Screen parent;

	public YACLScreen(YetAnotherConfigLib config, Screen parent) {
		super(config.title());
		this.config = config;
		this.parent = parent;
	}

	private Stream<OptionGroup> groups() {
		return config.categories().stream().flatMap(category -> category.groups().stream());
	}

	private Stream<Option<?>> options() {
		return groups().flatMap(group -> group.options().stream());
	}

	public List<String> list() {
		List<String> lines = new ArrayList<>();
		for (ConfigCategory category : config.categories()) {
			lines.add("== " + category.name().getString());
			for (OptionGroup group : category.groups()) {
				lines.add("-- " + group.name().getString());
				for (Option<?> option : group.options()) {
					String name = option.name().getString();
					if (option instanceof BoundOption<?> bound) lines.add("  " + name + " = " + bound.format());
					else if (option instanceof ButtonOption) lines.add("  <" + name + ">");
					else if (!name.isEmpty()) lines.add("  [" + name + "]");
				}
			}
		}
		return lines;
	}

	/**
	 * YACL's screen has no text commands; here an option is found by its shown name, the first
	 * match in category then group order, so a shared name reaches only the first.
	 */
	public void set(String optionName, String value) {
		options().filter(option -> option instanceof BoundOption<?> bound && bound.controller != null && option.name().getString().equals(optionName))
				.map(option -> (BoundOption<?>) option).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("No option named " + optionName))
				.set(value);
	}

	private ListOption<?> list(String listName) {
		return groups().filter(group -> group instanceof ListOption<?> && group.name().getString().equals(listName))
				.map(group -> (ListOption<?>) group).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("No list named " + listName));
	}

	public void add(String listName, String entry) {
		list(listName).add(entry);
	}

	public void remove(String listName, String entry) {
		list(listName).remove(entry);
	}

	public void press(String buttonName) {
		ButtonOption button = options().filter(option -> option instanceof ButtonOption && option.name().getString().equals(buttonName))
				.map(option -> (ButtonOption) option).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("No button named " + buttonName));
		button.action().accept(this, button);
	}

	/**
	 * YACL applies only options whose value changed; this stub applies every bound option's
	 * pending value, then runs the save function.
	 */
	public void save() {
		options().forEach(option -> {
			if (option instanceof BoundOption<?> bound) bound.apply();
		});
		config.saveFunction().run();
	}
}
