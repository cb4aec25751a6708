/*
 * Defines the mod's client settings as static fields, writes them to a pretty-printed JSON5 file
 * through a YACL class handler, and builds the Mod Menu config screen that edits them. Each screen
 * option reads a static field through a getter lambda and writes it back through a setter lambda,
 * so the fields are the single shared state between the screen, the serializer and the rest of the
 * client. The screen has a main category for the default animation and each animation's enable
 * flag, duration and loop count, and an experimental category for the max delta, the custom block
 * animation and per-animation item lists. Saving goes through save(), which first cancels a
 * running inspect animation for the local player and then writes the file.
 */
package net.cyrirex.client;

import com.google.gson.GsonBuilder;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.LabelOption;
import dev.isxander.yacl3.api.ListOption;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.EnumControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.StringControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;
import dev.isxander.yacl3.config.v2.api.ConfigClassHandler;
import dev.isxander.yacl3.config.v2.api.SerialEntry;
import dev.isxander.yacl3.config.v2.api.serializer.GsonConfigSerializerBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.cyrirex.Animation;

/**
 * Mod Menu entry point that also serves as the config holder: YACL serializes the static fields
 * marked with SerialEntry, and getModConfigScreenFactory edits those same fields in place.
 */
public class InspectConfig implements ModMenuApi {
	/**
	 * Translation key used both as the screen's global title and as the name of the first
	 * category.
	 */
	public static final String TITLE = "inspect-animations.title";

	/**
	 * Key used as the name of both the default-animation group and the single option inside it.
	 */
	public static final String DEFAULT_ANIMATION = "inspect-animations.category.default_animation";
	/**
	 * Key used as the description of both that group and its option.
	 */
	public static final String DEFAULT_ANIMATION_DESCRIPTION = "inspect-animations.description.default_animation";

	/**
	 * Name and description keys for the group holding the per-animation enable, duration and loop
	 * options.
	 */
	public static final String ANIMATIONS = "inspect-animations.category.animations";
	public static final String ANIMATIONS_DESCRIPTION = "inspect-animations.description.animations";

	/**
	 * Prefix put in front of each animation's translated name to build its tick box label; append
	 * adds no separator, so any space must come from the translated text.
	 */
	public static final String ENABLE = "inspect-animations.option.enable";
	/**
	 * Appended after a blank line to the description of every animation's enable tick box.
	 */
	public static final String DISABLE_DESCRIPTION = "inspect-animations.description.disable";
	/**
	 * Appended after an animation's translated name to label its duration slider.
	 */
	public static final String DURATION = "inspect-animations.option.duration";
	public static final String DURATION_DESCRIPTION = "inspect-animations.option.duration.description";
	/**
	 * Loop keys label only the flourish and flip loop sliders, the two animations that have a loop
	 * count.
	 */
	public static final String LOOPS = "inspect-animations.option.loop";
	public static final String LOOPS_DESCRIPTION = "inspect-animations.option.loop.description";

	/**
	 * Name of the second category, which holds the max delta, custom block and custom item
	 * options.
	 */
	public static final String EXPERIMENTAL = "inspect-animations.experimental";
	/**
	 * Key reused as the name of both the max delta group and its slider, and likewise for the
	 * description below.
	 */
	public static final String MAX_DELTA = "inspect-animations.option.max_delta";
	public static final String MAX_DELTA_DESCRIPTION = "inspect-animations.option.max_delta.description";

	/**
	 * Description reused by the custom item group and by each of the five per-animation item list
	 * groups.
	 */
	public static final String CUSTOM_ITEM_ANIMATIONS = "inspect-animations.option.custom_item_animations";
	public static final String CUSTOM_ITEM_ANIMATIONS_DESCRIPTION = "inspect-animations.option.custom_item_animations.description";
	/**
	 * Label and description of the tick box that sets doCustomItemAnimations.
	 */
	public static final String CUSTOM_ITEM_ANIMATIONS_ENABLE = "inspect-animations.option.enable_custom_item_animations";
	public static final String CUSTOM_ITEM_ANIMATIONS_ENABLE_DESCRIPTION = "inspect-animations.option.enable_custom_item_animations.description";

	/**
	 * Key reused as the name of both the custom block group and its animation chooser.
	 */
	public static final String CUSTOM_BLOCK_ANIMATION = "inspect-animations.option.custom_block_animations";
	public static final String CUSTOM_BLOCK_ANIMATION_DESCRIPTION = "inspect-animations.option.custom_block_animations.description";
	/**
	 * Label and description of the tick box that sets doCustomBlockAnimation.
	 */
	public static final String CUSTOM_BLOCK_ANIMATION_TOGGLE = "inspect-animationsoption.custom_block_animation.selector";
	public static final String CUSTOM_BLOCK_ANIMATION_TOGGLE_DESCRIPTION = "inspect-animationsoption.custom_block_animation.selector.description";

	/**
	 * Label of the button that opens the item tag page.
	 */
	public static final String OPEN_ITEM_TAGS_LINK = "inspect-animations.option.item_tags_link";
	/**
	 * Shown as the button's description text and passed to the link confirmation screen when the
	 * button is pressed.
	 */
	public static final String ITEM_TAG_URL = "https://minecraft.wiki/w/Item_tag_(Java_Edition)";

	//Default animation setting
	@SerialEntry public static Animation defaultAnimation = Animation.TURN;

	//Non-experimental settings
	@SerialEntry public static boolean none = false;
	/**
	 * Enable flags, each bound to one tick box; the screen's reset value for each matches the
	 * initial value here, true for these four.
	 */
	@SerialEntry public static boolean flip = true;
	@SerialEntry public static boolean toss = true;
	@SerialEntry public static boolean turn = true;
	@SerialEntry public static boolean flourish = true;

	/**
	 * Durations and loop counts shown as integer sliders: turn, toss and flip durations run 20 to
	 * 1800 in steps of 20, flourish duration 20 to 2400 in steps of 20, and both loop counts 1 to
	 * 20 in steps of 1.
	 */
	@SerialEntry public static int flipDuration = 600;
	@SerialEntry public static int tossDuration = 600;
	@SerialEntry public static int turnDuration = 600;
	@SerialEntry public static int flourishDuration = 800;
	@SerialEntry public static int flourishLoops = 5;
	@SerialEntry public static int flipLoops = 1;

	//Custom block animation
	@SerialEntry public static boolean doCustomBlockAnimation = false;
	/**
	 * Animation for the custom block feature, chosen with an enum cycler that shows each value
	 * through its translation key.
	 */
	@SerialEntry public static Animation customBlockAnimation = Animation.NONE;

	//Custom item animations: Map{Animation, Set[item id or #tag]}
	@SerialEntry public static boolean doCustomItemAnimations = false;
	/**
	 * Maps each animation to a set of item ids or tags starting with #, as in the defaults. Map.of
	 * alone is immutable, so it is copied into a HashMap because the list setters call put on it.
	 * The screen builder reads entries for TURN, TOSS, FLOURISH, FLIP and NONE; a key missing from
	 * the map yields a null set, and new ArrayList of null throws NullPointerException while the
	 * screen is built.
	 */
	@SerialEntry public static HashMap<Animation, HashSet<String>> customItemAnimations = new HashMap<>(Map.of(
			Animation.NONE, new HashSet<String>(),
			Animation.FLIP, new HashSet<String>(Collections.singleton("minecraft:trident")),
			Animation.TOSS, new HashSet<String>(Collections.singleton("#minecraft:axes")),
			Animation.TURN, new HashSet<String>(Collections.singleton("minecraft:netherite_sword")),
			Animation.FLOURISH, new HashSet<String>(Collections.singleton("#minecraft:swords"))
	));

	//Experimental settings
	public static int defaultMaxDelta = 40;
	/**
	 * Starts from defaultMaxDelta, which is 40; defaultMaxDelta is not a SerialEntry, so only
	 * maxDelta reaches the file. The slider limits it to 1 to 80.
	 */
	@SerialEntry public static int maxDelta = InspectConfig.defaultMaxDelta;

	/**
	 * Blank label placed after the turn, toss, flourish and flip blocks to space them apart on the
	 * screen.
	 */
	public static final LabelOption SPACER = LabelOption.create(Component.literal(""));

	/**
	 * Serializes every SerialEntry static field of this class to inspect-animations.json5 in the
	 * Fabric config directory, as pretty-printed JSON5; save() calls HANDLER.save() to write it.
	 */
	public static ConfigClassHandler<InspectConfig> HANDLER = ConfigClassHandler.createBuilder(InspectConfig.class)
			.id(Identifier.fromNamespaceAndPath("inspect-animations", "inspect-animations_config"))
			.serializer(config -> GsonConfigSerializerBuilder.create(config)
					.setPath(FabricLoader.getInstance().getConfigDir().resolve("inspect-animations.json5"))
					.appendGsonBuilder(GsonBuilder::setPrettyPrinting)
					.setJson5(true)
					.build())
			.build();

	/**
	 * Mod Menu calls the returned factory with the screen to go back to. Each call builds a fresh
	 * YACL screen, so its options start from the static field values at that moment. Edits are
	 * written through the setter lambdas, and save() is registered as the save action.
	 */
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		// Changing the default animation also sets InspectClient.selectedAnimation, so the new
		// choice is used at once as well as stored. For each item list, the getter hands YACL a
		// new ArrayList copy, so edits do not touch the stored set until the setter runs. The
		// setter converts the list to a HashSet, which drops duplicates and order; for example,
		// the list minecraft:trident, minecraft:trident, #minecraft:axes is stored as two entries.
		// The reset value of each list is a copy of its set taken when the screen is built. New
		// list entries start as an empty string.
		return parent -> YetAnotherConfigLib.createBuilder()
				//Global title
				.title(tr(TITLE))

				//
				//Normal option category
				//
				.category(ConfigCategory.createBuilder()
						.name(tr(TITLE))

						//Define default animation option
						.group(OptionGroup.createBuilder()
								.name(tr(DEFAULT_ANIMATION))
								.description(OptionDescription.of(tr(DEFAULT_ANIMATION_DESCRIPTION)))
								.option(Option.<Animation>createBuilder()
										.name(tr(DEFAULT_ANIMATION))
										.description(OptionDescription.of(tr(DEFAULT_ANIMATION_DESCRIPTION)))
										.binding(Animation.TURN, () -> defaultAnimation, (val) -> {defaultAnimation = val; InspectClient.selectedAnimation = val;})
										.controller(opt -> EnumControllerBuilder.create(opt).enumClass(Animation.class).formatValue(val -> tr(val.getTranslationKey())))
										.build())
								.build())

						//Animation options
						.group(OptionGroup.createBuilder()
								.name(tr(ANIMATIONS))
								.description(OptionDescription.of(tr(ANIMATIONS_DESCRIPTION)))

								//Turn animation
								.option(LabelOption.create(tr(Animation.TURN.getTranslationKey())))
								.option(Option.<Boolean>createBuilder()
										.name(tr(ENABLE).append(tr(Animation.TURN.getTranslationKey())))
										.description(OptionDescription.of(tr(Animation.TURN.getTranslationKey()+".description")
												//Separator
												.append(Component.literal("\n\n"))
												//Extra information text
												.append(tr(DISABLE_DESCRIPTION))
										))
										.binding(true, () -> turn, (val) -> turn = val)
										.controller(TickBoxControllerBuilder::create)
										.build()
								)
								.option(Option.<Integer>createBuilder()
										.name(tr(Animation.TURN.getTranslationKey()).append(tr(DURATION)))
										.description(OptionDescription.of(tr(DURATION_DESCRIPTION)))
										.binding(600, () -> turnDuration, val -> turnDuration = val)
										.controller(opt -> IntegerSliderControllerBuilder.create(opt).range(20, 1800).step(20).formatValue(val -> Component.literal(val.toString())))
										.build())
								.option(SPACER)

								//Toss animation
								.option(LabelOption.create(tr(Animation.TOSS.getTranslationKey())))
								.option(Option.<Boolean>createBuilder()
										.name(tr(ENABLE).append(tr(Animation.TOSS.getTranslationKey())))
										.description(OptionDescription.of(tr(Animation.TOSS.getTranslationKey()+".description")
												//Separator
												.append(Component.literal("\n\n"))
												//Extra information text
												.append(tr(DISABLE_DESCRIPTION))
										))
										.binding(true, () -> toss, (val) -> toss = val)
										.controller(TickBoxControllerBuilder::create)
										.build()
								)
								.option(Option.<Integer>createBuilder()
										.name(tr(Animation.TOSS.getTranslationKey()).append(tr(DURATION)))
										.description(OptionDescription.of(tr(DURATION_DESCRIPTION)))
										.binding(600, () -> tossDuration, val -> tossDuration = val)
										.controller(opt -> IntegerSliderControllerBuilder.create(opt).range(20, 1800).step(20).formatValue(val -> Component.literal(val.toString())))
										.build()
								)
								.option(SPACER)

								//Flourish animation
								.option(LabelOption.create(tr(Animation.FLOURISH.getTranslationKey())))
								.option(Option.<Boolean>createBuilder()
										.name(tr(ENABLE).append(tr(Animation.FLOURISH.getTranslationKey())))
										.description(OptionDescription.of(tr(Animation.FLOURISH.getTranslationKey()+".description")
												//Separator
												.append(Component.literal("\n\n"))
												//Extra information text
												.append(tr(DISABLE_DESCRIPTION))
										))
										.binding(true, () -> flourish, (val) -> flourish = val)
										.controller(TickBoxControllerBuilder::create)
										.build()
								)
								.option(Option.<Integer>createBuilder()
										.name(tr(Animation.FLOURISH.getTranslationKey()).append(tr(DURATION)))
										.description(OptionDescription.of(tr(DURATION_DESCRIPTION)))
										.binding(800, () -> flourishDuration, val -> flourishDuration = val)
										.controller(opt -> IntegerSliderControllerBuilder.create(opt).range(20, 2400).step(20).formatValue(val -> Component.literal(val.toString())))
										.build()
								)
								.option(Option.<Integer>createBuilder()
										.name(tr(Animation.FLOURISH.getTranslationKey()).append(tr(LOOPS)))
										.description(OptionDescription.of(tr(LOOPS_DESCRIPTION)))
										.binding(5, () -> flourishLoops, val -> flourishLoops = val)
										.controller(opt -> IntegerSliderControllerBuilder.create(opt).range(1, 20).step(1).formatValue(val -> Component.literal(val.toString())))
										.build()
								)
								.option(SPACER)

								//Flip animation
								.option(LabelOption.create(tr(Animation.FLIP.getTranslationKey())))
								.option(Option.<Boolean>createBuilder()
										.name(tr(ENABLE).append(tr(Animation.FLIP.getTranslationKey())))
										.description(OptionDescription.of(tr(Animation.FLIP.getTranslationKey()+".description")
												//Separator
												.append(Component.literal("\n\n"))
												//Extra information text
												.append(tr(DISABLE_DESCRIPTION))
										))
										.binding(true, () -> flip, (val) -> flip = val)
										.controller(TickBoxControllerBuilder::create)
										.build()
								)
								.option(Option.<Integer>createBuilder()
										.name(tr(Animation.FLIP.getTranslationKey()).append(tr(DURATION)))
										.description(OptionDescription.of(tr(DURATION_DESCRIPTION)))
										.binding(600, () -> flipDuration, val -> flipDuration = val)
										.controller(opt -> IntegerSliderControllerBuilder.create(opt).range(20, 1800).step(20).formatValue(val -> Component.literal(val.toString())))
										.build()
								)
								.option(Option.<Integer>createBuilder()
										.name(tr(Animation.FLIP.getTranslationKey()).append(tr(LOOPS)))
										.description(OptionDescription.of(tr(LOOPS_DESCRIPTION)))
										.binding(1, () -> flipLoops, val -> flipLoops = val)
										.controller(opt -> IntegerSliderControllerBuilder.create(opt).range(1, 20).step(1).formatValue(val -> Component.literal(val.toString())))
										.build()
								)
								.option(SPACER)

								//None animation
								.option(LabelOption.create(tr(Animation.NONE.getTranslationKey())))
								.option(Option.<Boolean>createBuilder()
										.name(tr(ENABLE).append(tr(Animation.NONE.getTranslationKey())))
										.description(OptionDescription.of(tr(Animation.NONE.getTranslationKey()+".description")
												//Separator
												.append(Component.literal("\n\n"))
												//Extra information text
												.append(tr(DISABLE_DESCRIPTION))
										))
										.binding(false, () -> none, (val) -> none = val)
										.controller(TickBoxControllerBuilder::create)
										.build()
								)
								.build()
						)

						.build())

				//
				//Experimental features category
				//
				.category(ConfigCategory.createBuilder()
						.name(tr(EXPERIMENTAL))

						//Max delta option
						.group(OptionGroup.createBuilder()
								.name(tr(MAX_DELTA))
								.description(OptionDescription.of(tr(MAX_DELTA_DESCRIPTION)))
								.option(Option.<Integer>createBuilder()
										.name(tr(MAX_DELTA))
										.description(OptionDescription.of(tr(MAX_DELTA_DESCRIPTION)))
										.binding(defaultMaxDelta, () -> maxDelta, (val) -> maxDelta = val)
										.controller(opt -> IntegerSliderControllerBuilder.create(opt).range(1, 80).step(1).formatValue(val -> Component.literal(val.toString())))
										.build()
								)
								.build()
						)

						//Custom block animation option
						.group(OptionGroup.createBuilder()
								.name(tr(CUSTOM_BLOCK_ANIMATION))
								.description(OptionDescription.of(tr(CUSTOM_BLOCK_ANIMATION_DESCRIPTION)))

								//Turn on/off feature
								.option(Option.<Boolean>createBuilder()
										.name(tr(CUSTOM_BLOCK_ANIMATION_TOGGLE))
										.description(OptionDescription.of(tr(CUSTOM_BLOCK_ANIMATION_TOGGLE_DESCRIPTION)))
										.binding(false, () -> doCustomBlockAnimation, (val) -> doCustomBlockAnimation = val)
										.controller(TickBoxControllerBuilder::create)
										.build())

								//Choose animation
								.option(Option.<Animation>createBuilder()
										.name(tr(CUSTOM_BLOCK_ANIMATION))
										.description(OptionDescription.of(tr(CUSTOM_BLOCK_ANIMATION_DESCRIPTION)))
										.binding(Animation.TOSS, () -> customBlockAnimation, (val) -> customBlockAnimation = val)
										.controller(opt -> EnumControllerBuilder.create(opt).enumClass(Animation.class).formatValue(val -> tr(val.getTranslationKey())))
										.build()
								)
								.build()
						)

						//Custom Item Animations Options
						.group(OptionGroup.createBuilder()
								.name(tr(CUSTOM_ITEM_ANIMATIONS))
								.description(OptionDescription.of(tr(CUSTOM_ITEM_ANIMATIONS_DESCRIPTION)))

								//Enable custom item animations
								.option(Option.<Boolean>createBuilder()
										.name(tr(CUSTOM_ITEM_ANIMATIONS_ENABLE))
										.description(OptionDescription.of(tr(CUSTOM_ITEM_ANIMATIONS_ENABLE_DESCRIPTION)))
										.binding(false, () -> doCustomItemAnimations, (val) -> doCustomItemAnimations = val)
										.controller(TickBoxControllerBuilder::create)
										.build()
								)

								//Link to the Item tags site
								.option(ButtonOption.createBuilder()
										.name(tr(OPEN_ITEM_TAGS_LINK))
										.description(OptionDescription.of(Component.literal(ITEM_TAG_URL)))
										.text(Component.literal("minecraft.wiki"))
										.action((yaclScreen, buttonOption) -> ConfirmLinkScreen.confirmLinkNow(yaclScreen, ITEM_TAG_URL))
										.build()
								)
								.build()
						)


						//Custom item animation lists
						.group(ListOption.<String>createBuilder()
								.name(tr(Animation.TURN.getTranslationKey()).append(Component.literal(" ")).append(tr("stat.itemsButton")))
								.description(OptionDescription.of(tr(CUSTOM_ITEM_ANIMATIONS_DESCRIPTION)))
								.binding(new ArrayList<String>(customItemAnimations.get(Animation.TURN)), () -> new ArrayList<String>(customItemAnimations.get(Animation.TURN)), val -> customItemAnimations.put(Animation.TURN, new HashSet<String>(val)))
								.controller(StringControllerBuilder::create)
								.initial("")
								.build()
						)
						.group(ListOption.<String>createBuilder()
								.name(tr(Animation.TOSS.getTranslationKey()).append(Component.literal(" ")).append(tr("stat.itemsButton")))
								.description(OptionDescription.of(tr(CUSTOM_ITEM_ANIMATIONS_DESCRIPTION)))
								.binding(new ArrayList<String>(customItemAnimations.get(Animation.TOSS)), () -> new ArrayList<String>(customItemAnimations.get(Animation.TOSS)), val -> customItemAnimations.put(Animation.TOSS, new HashSet<String>(val)))
								.controller(StringControllerBuilder::create)
								.initial("")
								.build()
						)
						.group(ListOption.<String>createBuilder()
								.name(tr(Animation.FLOURISH.getTranslationKey()).append(Component.literal(" ")).append(tr("stat.itemsButton")))
								.description(OptionDescription.of(tr(CUSTOM_ITEM_ANIMATIONS_DESCRIPTION)))
								.binding(new ArrayList<String>(customItemAnimations.get(Animation.FLOURISH)), () -> new ArrayList<String>(customItemAnimations.get(Animation.FLOURISH)), val -> customItemAnimations.put(Animation.FLOURISH, new HashSet<String>(val)))
								.controller(StringControllerBuilder::create)
								.initial("")
								.build()
						)
						.group(ListOption.<String>createBuilder()
								.name(tr(Animation.FLIP.getTranslationKey()).append(Component.literal(" ")).append(tr("stat.itemsButton")))
								.description(OptionDescription.of(tr(CUSTOM_ITEM_ANIMATIONS_DESCRIPTION)))
								.binding(new ArrayList<String>(customItemAnimations.get(Animation.FLIP)), () -> new ArrayList<String>(customItemAnimations.get(Animation.FLIP)), val -> customItemAnimations.put(Animation.FLIP, new HashSet<String>(val)))
								.controller(StringControllerBuilder::create)
								.initial("")
								.build()
						)
						.group(ListOption.<String>createBuilder()
								.name(tr(Animation.NONE.getTranslationKey()).append(Component.literal(" ")).append(tr("stat.itemsButton")))
								.description(OptionDescription.of(tr(CUSTOM_ITEM_ANIMATIONS_DESCRIPTION)))
								.binding(new ArrayList<String>(customItemAnimations.get(Animation.NONE)), () -> new ArrayList<String>(customItemAnimations.get(Animation.NONE)), val -> customItemAnimations.put(Animation.NONE, new HashSet<String>(val)))
								.controller(StringControllerBuilder::create)
								.initial("")
								.build()
						)
						.build()
				)
				//
				//Configuration builder finalization
				//
				.save(InspectConfig::save)
				.build()
				.generateScreen(parent);
	}

	/**
	 * Checks for a player first, since there is none outside a world, and cancels the inspect
	 * animation in progress before writing. An animation already running then stops instead of
	 * continuing under the settings the screen has just changed.
	 */
	public static void save(){
		//Ensure that no changes affect the current animations
		if(Minecraft.getInstance().player != null && InspectClient.isInspecting) InspectClient.cancelAnimation(Minecraft.getInstance().player);
		//Actually save to disk
		HANDLER.save();
	}

	/**
	 * Wraps a key in a translatable component; Minecraft shows the key itself when no translation
	 * exists for it.
	 */
	MutableComponent tr(String key){
		return Component.translatable(key);
	}
}
