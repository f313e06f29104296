// Stands in for NeoForge's ModConfigSpec: the values that a mod defines, each under its dotted path.
package net.neoforged.neoforge.common;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    public Map<String, ConfigValue<?>> getValues() {
        return values;
    }

    public static final class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private String path = "";

        /**
         * The comment is dropped here; NeoForge keeps it for the written config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String name) {
            path += name + ".";
            return this;
        }

        public Builder pop() {
            path = path.substring(0, path.lastIndexOf('.', path.length() - 2) + 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(name, new BooleanValue(defaultValue));
        }

        public ConfigValue<String> define(String name, String defaultValue) {
            return add(name, new ConfigValue<>(defaultValue));
        }

        /**
         * min and max are ignored, so any int is kept; NeoForge rejects values outside the range
         * when it checks the config.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(name, new IntValue(defaultValue));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            values.put(path + name, value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private T value;

        ConfigValue(T defaultValue) {
            value = defaultValue;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue);
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue) {
            super(defaultValue);
        }
    }
}
