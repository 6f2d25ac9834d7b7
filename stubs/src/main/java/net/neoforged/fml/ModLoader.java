// Stand-in for NeoForge's ModLoader, written for this project.
package net.neoforged.fml;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.StandInLauncher;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Finds each mod by its META-INF/neoforge.mods.toml, finds the @Mod classes beside it and
 * constructs those that belong to the running side, common ones first.
 */
public class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final String MOD_DESC = "Lnet/neoforged/fml/common/Mod;";

    private record ModClass(String className, String modId, boolean clientOnly) { }

    private static Path gameDir = Paths.get("run");

    public static Path gameDir() {
        return gameDir;
    }

    public static void loadMods(Dist dist, Path gameDirectory) throws Exception {
        gameDir = gameDirectory;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<ModClass> classes = new ArrayList<>();
        for (URL toml : Collections.list(loader.getResources(StandInLauncher.MODS_TOML))) {
            try (InputStream in = toml.openStream()) {
                // Only [[mods]] tables declare mods; [[dependencies.*]] tables name the mods needed.
                String table = "";
                // A regex over each line stands in for a TOML parser, so a mod is found only when
                // modId = "..." is written on one line inside a [[mods]] table.
                for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                    if (line.strip().startsWith("[")) table = line.strip();
                    Matcher m = MOD_ID.matcher(line);
                    if (table.equals("[[mods]]") && m.find()) ModList.get().mods.put(m.group(1), new ModContainer(m.group(1)));
                }
            }
            String url = toml.toString();
            URI root = URI.create(url.substring(0, url.length() - StandInLauncher.MODS_TOML.length()));
            scan(root, classes);
        }
        classes.sort((a, b) -> Boolean.compare(a.clientOnly, b.clientOnly));
        for (ModClass mod : classes) {
            if (mod.clientOnly && dist != Dist.CLIENT) continue;
            ModContainer container = ModList.get().mods.get(mod.modId);
            if (container == null) throw new IllegalStateException("@Mod " + mod.className + " names unknown mod " + mod.modId);
            construct(Class.forName(mod.className, true, loader), container, dist);
            System.out.println("[loader] constructed mod " + mod.modId + " (" + mod.className + ")");
        }
    }

    private static void construct(Class<?> type, ModContainer container, Dist dist) throws Exception {
        // This takes the first public constructor without counting them, whereas NeoForge requires
        // a mod class to have exactly one.
        Constructor<?> constructor = type.getConstructors()[0];
        Object[] args = new Object[constructor.getParameterCount()];
        Class<?>[] params = constructor.getParameterTypes();
        for (int i = 0; i < params.length; i++) {
            if (params[i] == IEventBus.class) args[i] = container.getEventBus();
            else if (params[i] == ModContainer.class) args[i] = container;
            else if (params[i] == Dist.class) args[i] = dist;
            else throw new IllegalStateException("cannot inject " + params[i] + " into " + type);
        }
        constructor.newInstance(args);
    }

    private static void scan(URI root, List<ModClass> out) throws Exception {
        // The mods run from their class folders (target/classes), not from jars.
        try (Stream<Path> files = Files.walk(Paths.get(root))) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                ModClass mod = readModAnnotation(Files.readAllBytes(file));
                if (mod != null) out.add(mod);
            }
        }
    }

    private static ModClass readModAnnotation(byte[] bytes) {
        ModClass[] found = new ModClass[1];
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            String name;

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                this.name = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (!descriptor.equals(MOD_DESC)) return null;
                String[] modId = new String[1];
                List<String> dists = new ArrayList<>();
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String key, Object value) {
                        if (key.equals("value")) modId[0] = (String) value;
                    }

                    @Override
                    public AnnotationVisitor visitArray(String key) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String n, String desc, String value) {
                                dists.add(value);
                            }
                        };
                    }

                    @Override
                    public void visitEnd() {
                        // Only a dist list of exactly CLIENT counts as client-only here, so a
                        // class marked for DEDICATED_SERVER alone is still built on the client;
                        // NeoForge constructs a @Mod class only where its list holds the running
                        // side.
                        boolean clientOnly = dists.size() == 1 && dists.getFirst().equals(Dist.CLIENT.name());
                        found[0] = new ModClass(name, modId[0], clientOnly);
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        return found[0];
    }
}
