/*
 * Stand-in for NeoForge's ModConfigSpec: a builder of commented, typed, range-checked values, read
 * from a plain "key = value" file (the host's config/<modid>-common.toml). As NeoForge corrects them,
 * missing keys and values that do not parse (a quoted string where a number goes) keep their defaults,
 * and a number out of range is clamped to the nearer bound. Strings may be quoted or not. The file is
 * written with the defaults when it is absent.
 */
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Reads {@code file}, writing it with the defaults first when it does not exist. */
    public void load(Path file) throws IOException {
        if (!Files.exists(file)) {
            Files.createDirectories(file.getParent());
            StringBuilder out = new StringBuilder();
            for (ConfigValue<?> v : values) {
                for (String line : v.comment) out.append("# ").append(line).append('\n');
                // A string default is written bare and unquoted here, whereas NeoForge writes real
                // TOML, where strings are quoted.
                out.append(v.path).append(" = ").append(v.def).append("\n\n");
            }
            Files.writeString(file, out);
        }
        Map<String, String> raw = new HashMap<>();
        for (String line : Files.readAllLines(file)) {
            String t = line.strip();
            int eq = t.indexOf('=');
            // A [section] header is skipped, so each key is read as one flat name, unlike
            // NeoForge's TOML, where a header prefixes the keys under it.
            if (t.isEmpty() || t.startsWith("#") || t.startsWith("[") || eq < 0) continue;
            raw.put(t.substring(0, eq).strip(), t.substring(eq + 1).strip());
        }
        for (ConfigValue<?> v : values) v.set(raw.get(v.path));
        loaded = true;
    }

    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = new String[0];

        public Builder comment(String... lines) {
            comment = lines;
            return this;
        }

        public BooleanValue define(String path, boolean def) {
            return add(new BooleanValue(path, def, comment));
        }

        public ConfigValue<String> define(String path, String def) {
            // Only a leading and a trailing double quote are stripped, so a single-quoted TOML
            // string keeps its quotes here.
            return add(new ConfigValue<>(path, def, comment, s -> s.replaceAll("^\"|\"$", ""), s -> s));
        }

        public DoubleValue defineInRange(String path, double def, double min, double max) {
            return add(new DoubleValue(path, def, comment, min, max));
        }

        public IntValue defineInRange(String path, int def, int min, int max) {
            return add(new IntValue(path, def, comment, min, max));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = new String[0];
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T def;
        private final String[] comment;
        private final Function<String, T> parse;
        private final UnaryOperator<T> correct;
        private T value;

        ConfigValue(String path, T def, String[] comment, Function<String, T> parse, UnaryOperator<T> correct) {
            this.path = path;
            this.def = def;
            this.comment = comment;
            this.parse = parse;
            this.correct = correct;
        }

        void set(String raw) {
            T parsed = null;
            try {
                if (raw != null) parsed = parse.apply(raw);
            } catch (RuntimeException e) {
                parsed = null;
            }
            value = parsed != null ? correct.apply(parsed) : def;
        }

        @Override
        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return value;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean def, String[] comment) {
            super(path, def, comment, s -> s.equals("true") ? Boolean.TRUE : s.equals("false") ? Boolean.FALSE : null, b -> b);
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double def, String[] comment, double min, double max) {
            super(path, def, comment, Double::valueOf, d -> Math.max(min, Math.min(max, d)));
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int def, String[] comment, int min, int max) {
            super(path, def, comment, Integer::valueOf, i -> Math.max(min, Math.min(max, i)));
        }
    }
}
