package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.connect.IMixinConnector;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Stand-in for Forge's mod launcher, as the system class loader: it defines each class found in a
 * directory of the class path, but for this package, through Mixin's transformer.
 */
public class MixinClassLoader extends ClassLoader {

	private IMixinTransformer transformer;

	public MixinClassLoader(ClassLoader parent) {
		super(parent);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) {
				return loaded;
			}
			URL url = getParent().getResource(name.replace('.', '/') + ".class");
			if (url == null || !url.getProtocol().equals("file") || name.startsWith(getClass().getPackageName() + ".")) {
				return super.loadClass(name, resolve);
			}
			try (InputStream in = url.openStream()) {
				byte[] bytes = transformer().transformClassBytes(name, name, in.readAllBytes());
				return defineClass(name, bytes, 0, bytes.length);
			} catch (IOException | ReflectiveOperationException e) {
				throw new ClassNotFoundException(name, e);
			}
		}
	}

	/** Starts Mixin before the first class, then connects each MixinConnector that a manifest names. */
	private synchronized IMixinTransformer transformer() throws IOException, ReflectiveOperationException {
		if (transformer == null) {
			MixinBootstrap.init();
			for (URL manifest : Collections.list(getParent().getResources("META-INF/MANIFEST.MF"))) {
				try (InputStream in = manifest.openStream()) {
					String connector = new Manifest(in).getMainAttributes().getValue("MixinConnector");
					if (connector != null) {
						((IMixinConnector) getParent().loadClass(connector).getConstructor().newInstance()).connect();
					}
				}
			}
			transformer = ((MixinServiceStandIn) MixinService.getService()).createTransformer();
		}
		return transformer;
	}
}
