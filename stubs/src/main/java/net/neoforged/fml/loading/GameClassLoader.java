// Stand-in for NeoForge's transforming class loader, written for this project.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Loads the game's and the mods' classes itself, each through the Mixin transformer. The loader,
 * Mixin, ASM and a few libraries whose objects cross over come from the parent.
 */
public class GameClassLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {
            "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.",
            "com.llamalad7.mixinextras.", "net.neoforged.fml.loading.", "org.slf4j.", "org.apache.logging."
    };
    volatile IMixinTransformer transformer;
    private final ClassLoader parent;

    static {
        registerAsParallelCapable();
    }

    public GameClassLoader(ClassLoader parent) {
        super("game", parent);
        this.parent = parent;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes = rawBytes(name);
                if (bytes == null) throw new ClassNotFoundException(name);
                IMixinTransformer t = transformer;
                if (t != null) {
                    bytes = t.transformClassBytes(name, name, bytes);
                }
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    byte[] rawBytes(String name) {
        try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
