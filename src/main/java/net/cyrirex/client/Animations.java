package net.cyrirex.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.cyrirex.Animation;
import net.cyrirex.IAnimationState;

import org.joml.Quaternionf;

/**
 * Item transforms for every inspect animation. Each one is a function of the pass progress
 * (playtime / duration), the pass number (loops) and the hand, applied to the pose right before
 * the item is submitted. At the end of the last pass each leaves the pose unchanged, so the item
 * is back in the hand when the animation resets. Third person FLOURISH, placed from the body
 * rather than the hand, ends at the main hand's spot instead.
 */
public class Animations {
	/**
	 * The stack the inspect was started on; switching away from it cancels the animation.
	 */
	public static ItemStack lastHeldItem = ItemStack.EMPTY;

	private static final HashSet<String> EMPTY = new HashSet<>();

	// Last pass of each animation, as InspectClient.sendAnimation sends them.
	private static final int TURN_LAST_PASS = 6;
	private static final int TOSS_LAST_PASS = 1;

	// Centre of a held flat item above its grip (first person display translation, 3.2/16).
	private static final float ITEM_CENTRE = 0.2f;
	// Half a turn.
	private static final float PI = (float)Math.PI;
	// Main arm pitch while flourishing (see AnimateArmPoses), 0.4π.
	private static final float ARM_RAISE = 1.2566371f;

	public static float lerp(float start, float end, float delta) {
		return start + (end - start) * delta;
	}

	/**
	 * Selects the animation whose list names this item's id, else the first whose list holds a
	 * matching #tag. Animations are checked in declaration order; no match keeps the selection.
	 */
	public static void checkCustomItemAnimation(ItemStack stack) {
		if(!InspectConfig.doCustomItemAnimations) return;
		String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();

		//Item ids first
		for(Animation animation : Animation.values()) {
			if(InspectConfig.customItemAnimations.getOrDefault(animation, EMPTY).contains(id)) {
				InspectClient.selectedAnimation = animation;
				return;
			}
		}

		//Then tags
		for(Animation animation : Animation.values()) {
			for(String entry : InspectConfig.customItemAnimations.getOrDefault(animation, EMPTY)) {
				TagKey<Item> tag = entry.startsWith("#") ? InspectClient.cachedTags.get(entry.substring(1)) : null;
				if(tag != null && stack.is(tag)) {
					InspectClient.selectedAnimation = animation;
					return;
				}
			}
		}
	}

	//
	// Shared maths
	//

	/** Pass progress from 0 to 1; a zero duration counts as finished (no NaN). */
	private static float progress(long playtime, int duration) {
		if(duration <= 0) return 1.0f;
		return clamp((float)playtime / duration);
	}

	private static float clamp(float value) {
		return Math.max(0.0f, Math.min(1.0f, value));
	}

	/** Sine ease in and out: 0 to 1, slow at both ends. */
	private static float ease(float t) {
		return (float)((1.0 - Math.cos(Math.PI * t)) / 2.0);
	}

	/** Up and back down: 0 at both ends, 1 halfway. */
	private static float bump(float t) {
		return (float)((1.0 - Math.cos(2.0 * Math.PI * t)) / 2.0);
	}

	/** Angle of a number of full turns, wrapped so whole turns give exactly 0. */
	private static float spin(float turns) {
		return (float)(2.0 * Math.PI * (turns - Math.floor(turns)));
	}

	/** Rotates about a point of the item instead of its grip. */
	private static void rotateAbout(PoseStack pose, Quaternionf rotation, float x, float y, float z) {
		pose.translate(x, y, z);
		pose.mulPose(rotation);
		pose.translate(-x, -y, -z);
	}

	//
	// TURN: first pass raises the item, later passes turn it over half a turn each, the last
	// also lowers it again.
	//

	/** How far the item is raised: up over pass 0, held, down over the last pass. */
	private static float turnRaise(float t, int loops) {
		if(loops <= 0) return t;
		return loops >= TURN_LAST_PASS ? 1 - t : 1;
	}

	/** Half a turn per pass from pass 1; even passes run -π to 0, so the last one ends at 0. */
	private static float turnAngle(float t, int loops) {
		if(loops <= 0) return 0;
		return PI * (loops % 2 == 0 ? t - 1 : t);
	}

	private static void turnPose(PoseStack pose, boolean rightHanded, long playtime, int duration, int loops, boolean blockItem) {
		float side = rightHanded ? 1 : -1;
		float t = ease(progress(playtime, duration));
		float raise = turnRaise(t, loops);
		// Towards the middle of the view, up and closer, facing the camera.
		pose.translate(-side * 0.28f * raise, 0.22f * raise, 0.1f * raise);
		pose.mulPose(new Quaternionf().rotateY(-side * 0.5f * raise).rotateZ(side * (blockItem ? 0 : 0.2f) * raise));
		// A block turns about its centre (the origin), a flat item about its own middle.
		rotateAbout(pose, new Quaternionf().rotateY(side * turnAngle(t, loops)), 0, blockItem ? 0 : ITEM_CENTRE, 0);
	}

	public static void turnFirstPerson(PoseStack pose, boolean rightHanded, long playtime, int duration, int loops) {
		turnPose(pose, rightHanded, playtime, duration, loops, false);
	}

	/**
	 * The arm does the raising here; the item tilts towards the face and twists about the arm.
	 */
	public static void turnThirdPerson(PoseStack pose, boolean rightHanded, long playtime, int duration, int loops) {
		float side = rightHanded ? 1 : -1;
		float t = ease(progress(playtime, duration));
		float raise = turnRaise(t, loops);
		pose.mulPose(new Quaternionf().rotateX(-0.3f * raise).rotateZ(side * turnAngle(t, loops)));
	}

	//
	// TOSS: pass 0 throws the item up spinning, the last pass catches it.
	//

	/** Height of the toss: rises and slows at the top, then falls back to the hand. */
	private static float tossHeight(float t, int loops) {
		return (float)Math.sin(Math.PI / 2 * (loops < TOSS_LAST_PASS ? t : 1 - t));
	}

	/** Two end over end turns up and two down, ending at exactly 0. */
	private static float tossSpin(float t, int loops) {
		return spin(2 * (loops < TOSS_LAST_PASS ? t : t - 1));
	}

	public static void tossFirstPerson(PoseStack pose, boolean rightHanded, long playtime, int duration, int loops) {
		float side = rightHanded ? 1 : -1;
		float t = progress(playtime, duration);
		float height = tossHeight(t, loops);
		pose.translate(-side * 0.1f * height, 0.55f * height, 0);
		pose.mulPose(new Quaternionf().rotateZ(side * 0.3f * height));
		rotateAbout(pose, new Quaternionf().rotateX(-tossSpin(t, loops)), 0, ITEM_CENTRE, 0);
	}

	/** With the arm held out the item's y axis points up, so the toss goes along it. */
	public static void tossThirdPerson(PoseStack pose, boolean rightHanded, long playtime, int duration, int loops) {
		float side = rightHanded ? 1 : -1;
		float t = progress(playtime, duration);
		float height = tossHeight(t, loops);
		pose.translate(0, 0.9f * height, 0);
		pose.mulPose(new Quaternionf().rotateZ(side * 0.3f * height));
		rotateAbout(pose, new Quaternionf().rotateX(-tossSpin(t, loops)), 0, 0.25f, 0.03f);
	}

	//
	// FLIP: one full end over end turn per pass, lifted a little so it clears the hand.
	//

	public static void flipFirstPerson(PoseStack pose, long playtime, int duration) {
		float t = ease(progress(playtime, duration));
		pose.translate(0, 0.15f * bump(t), 0);
		rotateAbout(pose, new Quaternionf().rotateX(-spin(t)), 0, ITEM_CENTRE, 0);
	}

	/**
	 * Turns about the item's middle, which its third person display translation sets: a block
	 * (2.5/16 up), a standard flat item (3/16 up, 1/16 out) or a tool (4/16 up, 0.5/16 out).
	 */
	public static void flipThirdPerson(PoseStack pose, boolean standardItem, boolean rightHanded, long playtime, int duration, boolean blockLight) {
		float side = rightHanded ? 1 : -1;
		float t = ease(progress(playtime, duration));
		float centreY = blockLight ? 0.15625f : standardItem ? 0.1875f : 0.25f;
		float centreZ = blockLight ? 0 : standardItem ? 0.0625f : 0.03125f;
		pose.translate(side * 0.05f * bump(t), 0.1f * bump(t), 0);
		rotateAbout(pose, new Quaternionf().rotateX(-spin(t)), 0, centreY, centreZ);
	}

	//
	// FLOURISH: two-handed; even passes carry the item from the main hand to the other, odd
	// passes back, twirling it the whole time. The move happens while neither arm is posed
	// (0.25 to 0.65 of a pass, see AnimateArmPoses).
	//

	/** Where the item is: 0 at the main hand, 1 at the other. */
	private static float flourishPlace(float t, int loops) {
		float move = ease(clamp((t - 0.25f) / 0.4f));
		return loops % 2 == 0 ? move : 1 - move;
	}

	/** One twirl per pass, forwards on even passes and back on odd ones. */
	private static float flourishTwirl(float t, int loops) {
		return spin(loops % 2 == 0 ? ease(t) : -ease(t));
	}

	/** From the main hand's spot across the view to the other hand's, in an arc. */
	public static void flourishFirstPerson(PoseStack pose, boolean rightHanded, long playtime, int duration, int loops) {
		float side = rightHanded ? 1 : -1;
		float t = progress(playtime, duration);
		float place = flourishPlace(t, loops);
		pose.translate(-side * 1.12f * place, 0.12f * bump(place), -0.1f * bump(place));
		pose.mulPose(new Quaternionf().rotateZ(-side * flourishTwirl(t, loops)));
	}

	/**
	 * translateToHand is skipped, so the pose is the body's with the hand's item offset. The item is
	 * put in front of the chest at the main hand's side (it rests there at the end, not at the
	 * body's origin), carried across to the other side, twirled about the forward axis and pitched
	 * up like the raised arms.
	 */
	public static void flourishThirdPerson(PoseStack pose, boolean rightHanded, long playtime, int duration, int loops) {
		float side = rightHanded ? 1 : -1;
		float t = progress(playtime, duration);
		float place = flourishPlace(t, loops);
		// Item x is the body's right, y forward, z up here.
		pose.translate(side * lerp(0.24f, -0.36f, place), 0.375f, 0.325f + 0.1f * bump(place));
		pose.mulPose(new Quaternionf().rotateY(side * flourishTwirl(t, loops)).rotateX(ARM_RAISE));
	}

	//
	// Animation.play: the first person transform for the local player's current state.
	//

	public static void turn(PoseStack pose, boolean blockItem) {
		LocalPlayer player = Minecraft.getInstance().player;
		if(player == null) return;
		IAnimationState state = (IAnimationState)player;
		turnPose(pose, player.getMainArm() == HumanoidArm.RIGHT, state.inspect_animations$getPlaytime(), state.inspect_animations$getDuration(), state.inspect_animations$getLoops(), blockItem);
	}

	public static void toss(PoseStack pose) {
		LocalPlayer player = Minecraft.getInstance().player;
		if(player == null) return;
		IAnimationState state = (IAnimationState)player;
		tossFirstPerson(pose, player.getMainArm() == HumanoidArm.RIGHT, state.inspect_animations$getPlaytime(), state.inspect_animations$getDuration(), state.inspect_animations$getLoops());
	}

	public static void flip(PoseStack pose) {
		LocalPlayer player = Minecraft.getInstance().player;
		if(player == null) return;
		IAnimationState state = (IAnimationState)player;
		flipFirstPerson(pose, state.inspect_animations$getPlaytime(), state.inspect_animations$getDuration());
	}

	public static void flourish(PoseStack pose) {
		LocalPlayer player = Minecraft.getInstance().player;
		if(player == null) return;
		IAnimationState state = (IAnimationState)player;
		flourishFirstPerson(pose, player.getMainArm() == HumanoidArm.RIGHT, state.inspect_animations$getPlaytime(), state.inspect_animations$getDuration(), state.inspect_animations$getLoops());
	}
}
