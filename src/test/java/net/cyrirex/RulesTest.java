/*
 * Checks rules of the mod's own classes directly, without a game session: how Animation.cycle
 * skips disabled animations, that both payload codecs round-trip, and that custom item animations
 * match ids before tags. The config fields are static and shared by every test, so each test
 * resets the flags it changes in a finally block.
 */
package net.cyrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.buffer.Unpooled;

import java.util.HashSet;
import java.util.Set;

import net.cyrirex.client.Animations;
import net.cyrirex.client.InspectClient;
import net.cyrirex.client.InspectConfig;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, on the mod's classes alone. */
class RulesTest {
	@Test
	void cycleSkipsDisabledAnimationsAndWrapsThroughUnknownIds() {
		// An id that names no animation, such as 5, is expected to give NONE.
		assertEquals(Animation.NONE, Animation.getById(5));
		InspectConfig.toss = false;
		try {
			// With TOSS off, the step after TURN skips to FLIP, and the step after FLOURISH wraps
			// round to TURN.
			assertEquals(Animation.FLIP, Animation.cycle(Animation.TURN));
			assertEquals(Animation.TURN, Animation.cycle(Animation.FLOURISH));
			InspectConfig.turn = InspectConfig.flip = InspectConfig.flourish = false;
			// With every animation disabled there is nothing to step to, so cycle is expected to
			// give NONE.
			assertEquals(Animation.NONE, Animation.cycle(Animation.TURN));
		} finally {
			InspectConfig.toss = InspectConfig.turn = InspectConfig.flip = InspectConfig.flourish = true;
		}
	}

	@Test
	void payloadsRoundTripThroughTheirCodecs() {
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
		AnimationPayload animation = new AnimationPayload(7, 3, 600, 2);
		AnimationPayload.CODEC.encode(buffer, animation);
		HandshakePayload.CODEC.encode(buffer, new HandshakePayload(false));
		// Both payloads together take 17 bytes, so a change in either codec's layout shows up
		// here.
		assertEquals(17, buffer.readableBytes());
		assertEquals(animation, AnimationPayload.CODEC.decode(buffer));
		assertEquals(new HandshakePayload(false), HandshakePayload.CODEC.decode(buffer));
	}

	@Test
	void customItemAnimationsTakeItemsBeforeTags() {
		InspectClient.cachedTags.put("minecraft:swords", ItemTags.SWORDS);
		InspectConfig.doCustomItemAnimations = true;
		try {
			// The default config is expected to name the netherite sword by id under TURN and to
			// reach the diamond sword only through a tag under FLOURISH.
			Animations.checkCustomItemAnimation(new ItemStack(Items.NETHERITE_SWORD));
			assertEquals(Animation.TURN, InspectClient.selectedAnimation);
			Animations.checkCustomItemAnimation(new ItemStack(Items.DIAMOND_SWORD));
			assertEquals(Animation.FLOURISH, InspectClient.selectedAnimation);
			// FLIP now also matches the swords tag, yet TURN still wins for the netherite sword,
			// because every animation's id list is searched before any tag is tried.
			InspectConfig.customItemAnimations.put(Animation.FLIP, new HashSet<>(Set.of("#minecraft:swords")));
			Animations.checkCustomItemAnimation(new ItemStack(Items.NETHERITE_SWORD));
			assertEquals(Animation.TURN, InspectClient.selectedAnimation);
			// With custom item animations off, checkCustomItemAnimation returns at once and the
			// selection stays TURN.
			InspectConfig.doCustomItemAnimations = false;
			Animations.checkCustomItemAnimation(new ItemStack(Items.STICK));
			assertEquals(Animation.TURN, InspectClient.selectedAnimation);
		} finally {
			InspectConfig.doCustomItemAnimations = false;
		}
	}
}
