/*
 * Enumerates the inspect animations, each with a numeric id and serialized name, and dispatches
 * play to the matching Animations routine; cycle steps to the next id whose InspectConfig flag is
 * on, relying on getById's fallback to NONE to wrap.
 */
package net.cyrirex;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.util.StringRepresentable;
import net.cyrirex.client.Animations;
import net.cyrirex.client.InspectConfig;

import org.jspecify.annotations.NonNull;

public enum Animation implements StringRepresentable {
	NONE(0, "none"),
	TURN(1, "turn"),
	TOSS(2, "toss"),
	FLIP(3, "flip"),
	FLOURISH(4, "flourish");

	/**
	 * The id order drives cycle, which asks getById for id + 1 at each step.
	 */
	private final int id;
	private final String name;

	Animation(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public void play(PoseStack pose, boolean blockItem) {
		// NONE leaves the pose unchanged.
		switch(this) {
			// Only TURN receives blockItem.
			case TURN -> Animations.turn(pose, blockItem);
			case TOSS -> Animations.toss(pose);
			case FLIP -> Animations.flip(pose);
			case FLOURISH -> Animations.flourish(pose);
		}
	}

	public boolean isTwoHanded() {
		return this == FLOURISH;
	}

	public static Animation cycle(Animation animation) {
		// From FLIP (3) this asks for id 4 and gets FLOURISH; from FLOURISH it gets NONE.
		Animation anim = getById(animation.getId() + 1);

		//Only loop through if any enabled exist.
		boolean hasEnabled = anim.isEnabled();
		// This scan guards the while loop below, which would never end if every flag were off.
		if(!hasEnabled) {
			for(Animation candidate : values()) {
				if(candidate.isEnabled()) {
					hasEnabled = true;
					break;
				}
			}
			if(!hasEnabled) return Animation.NONE;
		}

		while(!anim.isEnabled()) anim = getById(anim.getId() + 1);
		return anim;
	}

	public boolean isEnabled() {
		// Flags are read at each call, so a changed config affects the next cycle.
		return switch(this) {
			case NONE -> InspectConfig.none;
			case TURN -> InspectConfig.turn;
			case TOSS -> InspectConfig.toss;
			case FLIP -> InspectConfig.flip;
			case FLOURISH -> InspectConfig.flourish;
		};
	}

	public int getId() {
		return id;
	}

	/**
	 * Any unknown id, such as 5, falls back to NONE. cycle relies on this to wrap around.
	 */
	public static Animation getById(int id) {
		for(Animation animation : values()) {
			if(animation.id == id) return animation;
		}
		return NONE;
	}

	public @NonNull String getSerializedName() {
		return name;
	}

	public String getTranslationKey() {
		// For TOSS this yields inspect-animations.animation.toss.
		return "inspect-animations.animation." + getSerializedName();
	}
}
