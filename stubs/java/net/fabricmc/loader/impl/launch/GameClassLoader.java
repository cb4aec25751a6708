// Stand-in launcher (Fabric Loader's host part): defines the game's and the mods' classes itself, passed through Mixin.
package net.fabricmc.loader.impl.launch;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import java.io.IOException;
import java.io.InputStream;

public class GameClassLoader extends ClassLoader {
	private static final String[] OWN_PREFIXES = {"net.minecraft.", "com.mojang.", "net.fabricmc.", "dev.isxander.", "com.terraformersmc.", "net.cyrirex."};

	static {
		registerAsParallelCapable();
	}

	private final IMixinTransformer transformer;

	public GameClassLoader(ClassLoader parent, IMixinTransformer transformer) {
		super("game", parent);
		this.transformer = transformer;
	}

	static boolean definesItself(String name) {
		if (name.startsWith("net.fabricmc.loader.impl.launch.")) {
			return false;
		}
		for (String prefix : OWN_PREFIXES) {
			if (name.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (!definesItself(name)) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			if (c == null) {
				byte[] bytes;
				try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
					if (in == null) {
						throw new ClassNotFoundException(name);
					}
					bytes = in.readAllBytes();
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
				bytes = transformer.transformClassBytes(name, name, bytes);
				c = defineClass(name, bytes, 0, bytes.length);
			}
			if (resolve) {
				resolveClass(c);
			}
			return c;
		}
	}
}
