// Stand-in for NeoForge's transforming class loader, written for this project.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

import java.util.Set;
import java.util.TreeSet;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Loads the game's and the mods' classes itself, each through the Mixin transformer. The loader,
 * Mixin, ASM and a few libraries whose objects cross over come from the parent.
 */
public class GameClassLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {
            "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.",
            "com.llamalad7.mixinextras.", "net.neoforged.fml.loading.", "org.slf4j.", "org.apache.logging.",
            "org.junit.", "org.opentest4j.", "org.apiguardian.", "lombok."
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
                    byte[] raw = bytes;
                    bytes = t.transformClassBytes(name, name, bytes);
                    if (bytes != raw) mergedMixins(bytes).forEach(m -> System.out.println("[mixin] " + m + " applied to " + name));
                }
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    /**
     * The mixins whose members were merged into a transformed class, as Mixin marks them.
     */
    private static Set<String> mergedMixins(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
        Set<String> mixins = new TreeSet<>();
        for (MethodNode method : node.methods) {
            if (method.visibleAnnotations == null) continue;
            for (AnnotationNode annotation : method.visibleAnnotations) {
                if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;")) continue;
                for (int i = 0; i < annotation.values.size(); i += 2) {
                    if (annotation.values.get(i).equals("mixin")) mixins.add((String) annotation.values.get(i + 1));
                }
            }
        }
        return mixins;
    }

    byte[] rawBytes(String name) {
        try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public URL getResource(String name) {
        return parent.getResource(name);
    }

    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        return parent.getResources(name);
    }
}
