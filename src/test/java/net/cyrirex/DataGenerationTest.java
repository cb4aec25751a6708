package net.cyrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
		assertEquals(Files.readString(Path.of("src/main/generated", file)), Files.readString(dir.resolve(file)));
	}
}
