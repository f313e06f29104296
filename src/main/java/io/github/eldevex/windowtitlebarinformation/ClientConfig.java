/*
 * Defines the client settings spec. The static block registers each option under one of three
 * sections (general, visibleStats, format) and keeps a typed handle for each. The title controller
 * reads those handles with get() while the game runs. Every field is assigned exactly once in that
 * block, and SPEC is built last so it contains every option defined before it.
 */
package io.github.eldevex.windowtitlebarinformation;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ClientConfig {
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue CUSTOM_TITLE_ENABLED;
    public static final ModConfigSpec.BooleanValue PERSISTENT_CUSTOM_TITLE;
    public static final ModConfigSpec.BooleanValue DARK_TITLE_BAR_ENABLED;
    /**
     * Limited to 1 through 60 by defineInRange below, so the tick countdown built from it is
     * always between 20 and 1200.
     */
    public static final ModConfigSpec.IntValue UPDATE_INTERVAL_SECONDS;

    public static final ModConfigSpec.BooleanValue SHOW_NAME;
    public static final ModConfigSpec.BooleanValue SHOW_FPS;
    public static final ModConfigSpec.BooleanValue SHOW_PING;
    public static final ModConfigSpec.BooleanValue SHOW_MEMORY;

    public static final ModConfigSpec.ConfigValue<String> SEPARATOR;
    public static final ModConfigSpec.ConfigValue<String> NAME_LABEL;
    public static final ModConfigSpec.ConfigValue<String> FPS_LABEL;
    public static final ModConfigSpec.ConfigValue<String> PING_LABEL;
    public static final ModConfigSpec.ConfigValue<String> MEMORY_LABEL;
    public static final ModConfigSpec.ConfigValue<String> FALLBACK_TITLE;
    public static final ModConfigSpec.ConfigValue<String> UNKNOWN_PLAYER_NAME;
    public static final ModConfigSpec.ConfigValue<String> UNKNOWN_PING_TEXT;

    static {
        // Each push opens a section that the next pop closes. A missing pop would nest the
        // following keys inside the previous section.
        var builder = new ModConfigSpec.Builder();

        builder.push("general");
        CUSTOM_TITLE_ENABLED = builder
                .comment("When true, replaces the Minecraft window title with the configured live information.")
                .define("customTitleEnabled", true);
        PERSISTENT_CUSTOM_TITLE = builder
                .comment("When true, re-applies the cached custom title every client tick so Minecraft screen changes cannot leave the default title visible. Stats still refresh only on updateIntervalSeconds.")
                .define("persistentCustomTitle", true);
        DARK_TITLE_BAR_ENABLED = builder
                .comment("When true on Windows, asks DWM to use a dark title bar for the Minecraft window.")
                .define("darkTitleBarEnabled", true);
        UPDATE_INTERVAL_SECONDS = builder
                .comment("How often the title information refreshes. The requested default is 3 seconds.")
                .defineInRange("updateIntervalSeconds", 3, 1, 60);
        builder.pop();

        builder.push("visibleStats");
        SHOW_NAME = builder.define("showName", true);
        SHOW_FPS = builder.define("showFps", true);
        SHOW_PING = builder.define("showPing", true);
        SHOW_MEMORY = builder.define("showMemory", true);
        builder.pop();

        builder.push("format");
        // Placed only between shown parts, never before the first or after the last. With name and
        // FPS shown this gives "Name: ... | FPS: ...".
        SEPARATOR = builder.define("separator", " | ");
        NAME_LABEL = builder.define("nameLabel", "Name: ");
        FPS_LABEL = builder.define("fpsLabel", "FPS: ");
        PING_LABEL = builder.define("pingLabel", "Ping: ");
        MEMORY_LABEL = builder.define("memoryLabel", "Memory: ");
        // The title builder returns this only when it produces no stat part. For example, if only
        // showPing is on and the player is in a singleplayer world, the ping part is skipped and
        // this text is used.
        FALLBACK_TITLE = builder
                .comment("Used when the custom title is disabled or all stats are hidden.")
                .define("fallbackTitle", "Minecraft NeoForge 1.21.1");
        UNKNOWN_PLAYER_NAME = builder.define("unknownPlayerName", "Unknown");
        UNKNOWN_PING_TEXT = builder.define("unknownPingText", "N/A");
        builder.pop();

        // Built after every define, so no option can be added to the spec later.
        SPEC = builder.build();
    }

    /**
     * Holder of static handles only, so it cannot be instantiated.
     */
    private ClientConfig() {
    }
}
