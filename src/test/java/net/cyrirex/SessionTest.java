/*
 * Drives whole game sessions through Game.play, feeding scripted commands and asserting on the
 * lines the session prints: payloads sent to players, animation state, arm angles, item matrices,
 * overlay text and settings screens. Each test owns a temporary game directory, so a config
 * written by one test never reaches another.
 */
package net.cyrirex;

import static net.cyrirex.Game.SHORT;
import static net.cyrirex.Game.lines;
import static net.cyrirex.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job, each through a game session with the mod's mixins applied. */
class SessionTest {
	/**
	 * Fresh for each test, so play starts without a config file unless a config string is passed.
	 */
	@TempDir Path dir;

	@Test
	void gameRulesHaveTheirDefaultsAndCanBeChanged() throws Exception {
		String out = play(dir, null, "player Near 30 0 40", "hold minecraft:stick", "key",
				"gamerule inspect-animations:inspect_radius 10", "key", "gamerule inspect-animations:inspect_radius ten");
		// Near stands at (30, 0, 40), and only the first press, a full TURN of 600 with last pass
		// 6, reaches it; once the radius is 10 the second press is not forwarded.
		assertEquals(List.of("[entityId=1, animation=1, duration=600, loops=6]"), lines(out, "to Near: AnimationPayload"));
		// A radius that is not a number is rejected with the integer parse error.
		assertTrue(out.contains("error: For input string: \"ten\""));
	}

	@Test
	void serverForwardsOwnAnimationsWithinTheRadiusWhileSendingIsOn() throws Exception {
		String out = play(dir, null, "player Near 3 0 4", "player Far 150 0 0", "hold minecraft:stick", "key",
				"send Near TOSS 600 1 5", "frames 1", "gamerule inspect-animations:send_inspections false", "key", "send Near TOSS 600 1", "frames 1");
		// Near, inside the radius, gets exactly one payload and Far, 150 blocks out, gets none.
		assertEquals(1, lines(out, "to Near: AnimationPayload").size());
		assertEquals(List.of(), lines(out, "to Far: AnimationPayload"));
		// Both frames show both players at rest with NONE, so what Near sends itself is not played
		// back on it.
		assertEquals(2, lines(out, "Far arms: right (0.0, 0.0) left (0.0, 0.0) NONE").size());
		assertEquals(2, lines(out, "Near arms: right (0.0, 0.0) left (0.0, 0.0) NONE").size());
	}

	@Test
	void clientSendsOnlyAfterATrueHandshake() throws Exception {
		String out = play(dir, null, "player Near 3 0 4", "hold minecraft:stick", "gamerule inspect-animations:send_inspections false", "leave", "join",
				"gamerule inspect-animations:send_inspections true", "key", "leave", "join", "key");
		assertTrue(out.contains("to Near: HandshakePayload[forwardInspections=true]"));
		assertEquals(1, lines(out, "to Near: AnimationPayload").size());
		// The one payload must come after the last join: after the false handshake the press is
		// not sent, and sending resumes only after rejoining with the rule on.
		assertTrue(out.indexOf("to Near: AnimationPayload") > out.lastIndexOf("> join"));
	}

	@Test
	void inspectKeyPlaysOnTheHeldItem() throws Exception {
		String out = play(dir, "{\"doCustomBlockAnimation\": true, \"customBlockAnimation\": \"FLIP\", \"doCustomItemAnimations\": true}",
				"key", "hold minecraft:bow", "use", "key", "release", "hold minecraft:stick", "key", "hold minecraft:oak_log", "key",
				"hold minecraft:trident", "key", "hold minecraft:netherite_sword", "key");
		// An empty hand and a bow in use give NONE; the stick gets the default TURN, the log the
		// configured block animation FLIP, and the trident and netherite sword their custom item
		// animations.
		assertEquals(List.of("NONE", "NONE", "TURN", "FLIP", "FLIP", "TURN"), lines(out, "state ").stream().map(state -> state.split(" ")[0]).toList());
	}

	@Test
	void modifierCyclesToTheNextEnabledAnimationAndCancels() throws Exception {
		String out = play(dir, "{\"toss\": false}", "hold minecraft:stick", "key", "key shift", "key");
		assertEquals(List.of("Changed animation to: Flip"), lines(out, "overlay: "));
		// The shifted press cancels the playing TURN and skips the disabled TOSS, so the next
		// press starts FLIP.
		assertEquals(List.of("TURN playtime 0/600 loops 0/6", "NONE playtime 0/0 loops 0/0", "FLIP playtime 0/600 loops 0/0"), lines(out, "state "));
	}

	@Test
	void framesAdvanceByTheCappedDeltaUntilEveryPassHasPlayed() throws Exception {
		String out = play(dir, SHORT, "hold minecraft:stick", "key", "frames 7 50", "key", "frames 1 50", "hold minecraft:stick", "frames 1 50");
		List<String> states = lines(out, "state ");
		// Each 50 ms frame adds 40 here, so pass 0 reads 1, 41, 81 and rolls over only on the
		// frame after passing 60; pass 1 restarts from 0, and the frame after it overruns the last
		// pass resets to NONE.
		assertEquals(List.of("TOSS playtime 0/60 loops 0/1", "TOSS playtime 1/60 loops 0/1", "TOSS playtime 41/60 loops 0/1", "TOSS playtime 81/60 loops 0/1",
				"TOSS playtime 0/60 loops 1/1", "TOSS playtime 40/60 loops 1/1", "TOSS playtime 80/60 loops 1/1", "NONE playtime 0/0 loops 0/0"), states.subList(0, 8));
		// A new press plays TOSS again, and holding a stick again resets the state to NONE on the
		// next frame.
		assertTrue(states.get(9).startsWith("TOSS"));
		assertEquals("NONE playtime 0/0 loops 0/0", states.get(10));
	}

	@Test
	void usingAttackingAndSavingCancelTheInspect() throws Exception {
		String out = play(dir, null, "player Near 3 0 4", "hold minecraft:stick", "key", "use", "key", "useon", "key", "attack", "key", "settings", "save");
		// Using, using on a block, attacking and saving the settings each cancel, so Near gets
		// four cancel payloads with animation, duration and loops all 0.
		assertEquals(4, lines(out, "to Near: AnimationPayload[entityId=1, animation=0, duration=0, loops=0]").size());
	}

	@Test
	void remotePlayersAnimateAndResetDuringExtraction() throws Exception {
		String out = play(dir, SHORT, "player Near 3 0 4", "give Near minecraft:stick", "frames 1", "send Near TOSS 60 1", "frames 8 50");
		List<String> arms = lines(out, "Near arms: ");
		// At rest with the stick, the right arm is pitched -18; while TOSS plays it moves.
		assertTrue(arms.get(0).startsWith("right (-18.0, 0.0) left (0.0, 0.0) NONE"));
		assertTrue(arms.get(1).contains("TOSS playtime 1/60 loops 0/1") && !arms.get(1).startsWith("right (-18.0"));
		// After eight frames the short animation has run out, so arms and the right item's matrix
		// are back exactly where they started.
		assertEquals(arms.get(0), arms.get(arms.size() - 1));
		List<String> items = lines(out, "Near right item ");
		assertNotEquals(items.get(1), items.get(2));
		assertEquals(items.get(0), items.get(items.size() - 1));
	}

	@Test
	void animationsAreDrawnInFirstAndThirdPerson() throws Exception {
		String out = play(dir, "{\"defaultAnimation\": \"FLOURISH\"}", "hold minecraft:stick", "offhand minecraft:stick", "player Near 3 0 4",
				"give Near minecraft:stick", "frames 1", "key", "frames 2 50", "send Near TURN 600 1", "frames 1", "send Near TOSS 600 1", "frames 1",
				"send Near FLIP 600 1", "frames 1", "send Near FLOURISH 600 1", "frames 1");
		assertEquals(1, lines(out, "first person off item").size());
		List<String> main = lines(out, "first person main item ");
		assertNotEquals(main.get(1), main.get(2));
		List<String> arms = lines(out, "Near arms: ");
		assertEquals(List.of("TURN", "TOSS", "FLIP", "FLOURISH"), arms.subList(3, 7).stream().map(line -> line.split(" ")[6]).toList());
		arms.subList(3, 7).forEach(line -> assertFalse(line.startsWith("right (-18.0, 0.0) left (0.0, 0.0)"), line));
		List<String> items = lines(out, "Near right item ");
		// The third-person right item is placed differently during the animations than at rest.
		assertNotEquals(items.get(0), items.get(6));
	}

	@Test
	void configFileIsLoadedAtStartAndWrittenOnSave() throws Exception {
		String out = play(dir, "{\"defaultAnimation\": \"TOSS\"} // JSON5", "hold minecraft:stick", "key", "settings", "set Enable Flip = false", "save");
		// The trailing JSON5 comment must not stop the file loading, and saving rewrites it
		// keeping the loaded default along with the changed flip flag.
		assertEquals(List.of("TOSS playtime 0/600 loops 0/1"), lines(out, "state "));
		String file = Files.readString(dir.resolve("config/inspect-animations.json5"));
		assertTrue(file.contains("\"defaultAnimation\": \"TOSS\"") && file.contains("\"flip\": false"), file);
	}

	@Test
	void settingsScreenShowsEveryOptionAndSavingAppliesThem() throws Exception {
		String out = play(dir, null, "hold minecraft:stick", "settings", "set Turn Duration = 31", "set Maximum Delta = 500", "set Flip Loops = 3",
				"add Flip Items = minecraft:stick", "options", "press View Item Tags", "close", "save", "key shift", "key shift", "key");
		for (String option : List.of("Default Animation = Turn", "Enable Toss = true", "Turn Duration = 40", "Flourish Loops = 5", "Flip Loops = 3",
				"Enable None = false", "Maximum Delta = 80", "Animation for Blocks = None", "Flip Items = [minecraft:trident, minecraft:stick]")) {
			// Each option must appear as a whole line indented by two spaces, exactly as the
			// screen printed it.
			assertTrue(out.contains("\n  " + option + "\n"), option);
		}
		assertTrue(out.contains("confirm link screen: https://minecraft.wiki/w/Item_tag_(Java_Edition)"));
		// Two shift presses step from TURN past TOSS to FLIP, and the saved Flip Loops of 3 reads
		// as last pass 2, since passes count from 0.
		assertEquals("FLIP playtime 0/600 loops 0/2", lines(out, "state ").get(2));
	}

	@Test
	void vanillaItemTagsAreCachedForTagEntries() throws Exception {
		String out = play(dir, "{\"doCustomItemAnimations\": true}", "hold minecraft:iron_axe", "key");
		// The default animation is TURN, so TOSS here can only come from a tag entry, which needs
		// the vanilla item tags cached.
		assertEquals(List.of("TOSS playtime 0/600 loops 0/1"), lines(out, "state "));
	}

	@Test
	void playAppliesAnAnimationToAPose() throws Exception {
		// Classes are loaded through the session's own loader so that the mixed-in versions are
		// the ones called.
		play(dir, "{\"defaultAnimation\": \"FLIP\"}", "hold minecraft:stick", "key", "frames 2 50");
		Class<?> animation = Class.forName("net.cyrirex.Animation", true, Game.loader);
		Class<?> poseStack = Class.forName("com.mojang.blaze3d.vertex.PoseStack", true, Game.loader);
		for (String name : List.of("NONE", "FLIP")) {
			Object pose = poseStack.getConstructor().newInstance();
			animation.getMethod("play", poseStack, boolean.class).invoke(animation.getField(name).get(null), pose, false);
			Object last = poseStack.getMethod("last").invoke(pose);
			// NONE must leave a fresh pose at identity, while FLIP, two frames in, must change it.
			assertEquals(name.equals("NONE"), new Matrix4f().equals(last.getClass().getMethod("pose").invoke(last)), name);
		}
	}
}
