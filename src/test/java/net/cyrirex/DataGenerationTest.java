/*
 * Runs the launcher in data-generation mode with output going to a temporary folder, then checks
 * that the English language file it writes matches the committed copy under src/main/generated and
 * holds the Turn and Flip names.
 */
package net.cyrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.launch.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataGenerationTest {
	@Test
	void datagenRunWritesTheCommittedLanguageFile(@TempDir Path dir) throws Throwable {
		System.setProperty("fabric-api.datagen", "");
		System.setProperty("fabric-api.datagen.output-dir", dir.toString());
		try {
			Launcher.main(new String[0]);
		} finally {
			System.clearProperty("fabric-api.datagen");
		}
		String file = "assets/inspect-animations/lang/en_us.json";
		String written = Files.readString(dir.resolve(file));
		// Any difference from the committed copy, even in spacing or key order, fails here.
		assertEquals(Files.readString(Path.of("src/main/generated", file)), written);
		assertTrue(written.contains("\"inspect-animations.animation.turn\": \"Turn\""));
		assertTrue(written.contains("\"inspect-animations.animation.flip\": \"Flip\""));
	}
}
