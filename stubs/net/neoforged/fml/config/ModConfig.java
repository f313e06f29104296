// Stands in for NeoForge's ModConfig: the kinds of config a mod registers.
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        /**
         * Only CLIENT here; NeoForge also has COMMON and SERVER.
         */
        CLIENT
    }
}
