// Stand-in launcher (Fabric Loader's host part): sets up Mixin once, then runs each game session on a fresh GameClassLoader.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.MixinService;

import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

public final class Launcher {
	private static boolean mixinReady;

	private Launcher() {
	}

	public static void main(String[] args) throws Throwable {
		ClassLoader loader = createGameLoader();
		try {
			Class.forName("net.fabricmc.loader.impl.game.GameSession", true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	public static synchronized ClassLoader createGameLoader() {
		if (!mixinReady) {
			setUpMixin();
			mixinReady = true;
		}
		StandInMixinService service = (StandInMixinService) MixinService.getService();
		GameClassLoader loader = new GameClassLoader(Launcher.class.getClassLoader(), service.getTransformer());
		service.setGameLoader(loader);
		return loader;
	}

	private static void setUpMixin() {
		MixinBootstrap.init();
		// The side is always CLIENT, where Fabric Loader takes it from the environment it runs in.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		MixinExtrasBootstrap.init();
		try {
			for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
					if (mod.has("mixins")) {
						for (JsonElement config : mod.getAsJsonArray("mixins")) {
							// Entries are read only as plain names; Fabric Loader also accepts
							// objects giving a config and its environment.
							Mixins.addConfiguration(config.getAsString());
						}
					}
				}
			}
			Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
			gotoPhase.setAccessible(true);
			gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
			gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		} catch (Exception e) {
			throw new IllegalStateException("Could not set up Mixin", e);
		}
	}
}
