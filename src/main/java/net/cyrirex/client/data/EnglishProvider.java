/*
 * Supplies the English text for the mod's keybinds, chat message, animation names and
 * descriptions, and config screen labels. The data generator builds this provider through the
 * constructor reference in the entrypoint and then calls generateTranslations, which writes each
 * key and value pair into the builder. Animation entries take their keys from each Animation
 * constant's own translation key, so they follow whatever key that constant reports. The
 * description for each animation reuses that key with a ".description" suffix.
 */
package net.cyrirex.client.data;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider;
import net.minecraft.core.HolderLookup;
import net.cyrirex.Animation;

import org.jspecify.annotations.NonNull;

public class EnglishProvider extends FabricLanguageProvider {
	/**
	 * The parameter list matches the factory shape that pack.addProvider expects, which is what
	 * lets EnglishProvider::new be passed directly; both arguments go straight to the Fabric
	 * parent.
	 */
	public EnglishProvider(FabricPackOutput packOutput, CompletableFuture<HolderLookup.Provider> registryLookup) {
		super(packOutput, registryLookup);
	}

	/**
	 * All values here are fixed strings. Fabric's builder rejects a key that is added twice, so
	 * every key written in this method must be unique.
	 */
	@Override
	public void generateTranslations(HolderLookup.@NonNull Provider registryLookup, TranslationBuilder t) {
//		# keybinds
		t.add("key.category.inspect-animations.inspect_category", "Inspect Animations");
		t.add("key.inspect-animations.inspect", "Inspect");
		t.add("key.inspect-animations.mod", "Modifier");

//		# text
		t.add("text.inspect-animations.switch_animation", "Changed animation to: ");

//		# animations
		t.add(Animation.NONE.getTranslationKey(), "None");
		// The description key is derived by appending ".description" to the name key. For example,
		// if NONE reported "x.none", its description would live under "x.none.description".
		t.add(Animation.NONE.getTranslationKey() + ".description", "No animation will play.");

		t.add(Animation.FLIP.getTranslationKey(), "Flip");
		t.add(Animation.FLIP.getTranslationKey() + ".description", "Flip the item around.");

		t.add(Animation.TOSS.getTranslationKey(), "Toss");
		t.add(Animation.TOSS.getTranslationKey() + ".description", "Toss the item up in the air.");

		t.add(Animation.TURN.getTranslationKey(), "Turn");
		t.add(Animation.TURN.getTranslationKey() + ".description", "Turn the item over to view both sides.");

		t.add(Animation.FLOURISH.getTranslationKey(), "Flourish");
		t.add(Animation.FLOURISH.getTranslationKey() + ".description", "Twirl the item back and forth like flourishing a sword.");

//		# config
		t.add("inspect-animations.title", "Inspect Animations");

		// The category label and its description use parallel keys that differ only in the
		// "category" and "description" segment.
		t.add("inspect-animations.category.animations", "Animation Settings");
		t.add("inspect-animations.description.animations", "Change the properties of animations.");

		t.add("inspect-animations.description.disable", "Disabling an animation removes it from the cycling keybind.");

		// The trailing space is part of the stored value, so any text appended to it starts after
		// a space.
		t.add("inspect-animations.option.enable", "Enable ");
		t.add("inspect-animations.category.default_animation", "Default Animation");
		t.add("inspect-animations.description.default_animation", "This animation will be the first one selected when you start the game.");
		// The leading space is part of the stored value, so text placed in front of it stays
		// separated; the same holds for the loops label below.
		t.add("inspect-animations.option.duration", " Duration");
		t.add("inspect-animations.option.duration.description", "Controls how long the animation lasts.");
		t.add("inspect-animations.option.loop", " Loops");
		t.add("inspect-animations.option.loop.description", "Controls how many times the animation will repeat.");

		t.add("inspect-animations.experimental", "Experimental");
		t.add("inspect-animations.option.max_delta", "Maximum Delta");
		// In a Java text block the common indentation is stripped, and the empty line becomes a
		// blank line between the two sentences of the stored string.
		t.add("inspect-animations.option.max_delta.description", """
				Controls the maximum number of ticks that the animation will progress at once.
				
				Try changing this value if the animation does not play smoothly or skips during lag spikes.""");

		t.add("inspect-animations.option.custom_item_animations", "Animations for Items");
		// Inside the text block, \" is an ordinary double quote. The final \" before the closing
		// delimiter means the stored value ends with a quote character after spears.
		t.add("inspect-animations.option.custom_item_animations.description", """
				Play a specific animation for specified items and item tags.
				
				Items will take priority over item tags.
				
				Add items like so: \"minecraft:diamond_sword\"
				Add item tags like so: \"#minecraft:spears\"""");
		t.add("inspect-animations.option.enable_custom_item_animations", "Enable Custom Item Animations");
		t.add("inspect-animations.option.enable_custom_item_animations.description", "Whether or not to check for custom item animations.");
		t.add("inspect-animations.option.item_tags_link", "View Item Tags");

		// Block animations
		t.add("inspect-animations.option.custom_block_animations", "Animation for Blocks");
		t.add("inspect-animations.option.custom_block_animations.description", "Select an animation to be used for all blocks");
		t.add("inspect-animationsoption.custom_block_animation.selector", "Use a custom animation for all Blocks");
		t.add("inspect-animationsoption.custom_block_animation.selector.description", "Custom block animations will override per-item animations");
	}
}
