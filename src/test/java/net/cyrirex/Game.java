package net.cyrirex;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.launch.Launcher;

/** Runs a game session on a loader of its own with the mixins applied, as the launcher does, and returns what it printed. */
final class Game {
	/** Short passes, so that a whole animation takes a few frames. */
	static final String SHORT = "{\"turnDuration\": 60, \"tossDuration\": 60, \"flipDuration\": 60, \"flourishDuration\": 60, \"defaultAnimation\": \"TOSS\"}";
	static ClassLoader loader;

	static String play(Path dir, String config, String... commands) throws Exception {
		if (config != null) {
			Files.createDirectories(dir.resolve("config"));
			Files.writeString(dir.resolve("config/inspect-animations.json5"), config);
		}
		loader = Launcher.createGameLoader();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Class.forName("net.fabricmc.loader.impl.game.GameSession", true, loader).getMethod("run", Path.class, BufferedReader.class, PrintStream.class)
				.invoke(null, dir, new BufferedReader(new StringReader(String.join("\n", commands))), new PrintStream(bytes, true));
		return bytes.toString();
	}

	/** The printed lines that start with prefix, less the prefix. */
	static List<String> lines(String output, String prefix) {
		return output.lines().filter(line -> line.startsWith(prefix)).map(line -> line.substring(prefix.length())).toList();
	}
}
