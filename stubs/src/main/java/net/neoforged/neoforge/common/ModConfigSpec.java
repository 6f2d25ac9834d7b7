// Stand-in for NeoForge's ModConfigSpec, written for this project: "key = value" lines in a file.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<IntValue> values;

    private ModConfigSpec(List<IntValue> values) {
        this.values = values;
    }

    /**
     * Reads and rewrites a plain "key = value" file, whereas NeoForge keeps its configs as TOML
     * read through NightConfig; here keys not defined are dropped when the file is rewritten, and
     * a value that is not a number throws.
     */
    @Override
    public void load(Path file) {
        try {
            if (Files.exists(file)) {
                for (String line : Files.readAllLines(file)) {
                    String[] parts = line.split("=", 2);
                    if (line.startsWith("#") || parts.length < 2) continue;
                    for (IntValue value : values) {
                        if (value.name.equals(parts[0].strip())) value.set(Integer.decode(parts[1].strip()));
                    }
                }
            }
            StringBuilder out = new StringBuilder();
            for (IntValue value : values) {
                out.append("# ").append(value.comment).append(" (").append(value.min).append(" to ").append(value.max).append(")\n");
                out.append(value.name).append(" = ").append(value.value).append("\n");
            }
            Files.createDirectories(file.getParent());
            Files.writeString(file, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<IntValue> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String... comment) {
            this.comment = String.join(" ", comment);
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            IntValue value = new IntValue(name, comment, defaultValue, min, max);
            values.add(value);
            comment = "";
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class IntValue implements IntSupplier {
        private final String name;
        private final String comment;
        private final int min;
        private final int max;
        private int value;

        IntValue(String name, String comment, int defaultValue, int min, int max) {
            this.name = name;
            this.comment = comment;
            this.min = min;
            this.max = max;
            this.value = defaultValue;
        }

        /**
         * A value out of range is clamped into it.
         */
        void set(int value) {
            this.value = Math.clamp(value, min, max);
        }

        @Override
        public int getAsInt() {
            return value;
        }
    }
}
