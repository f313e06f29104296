/*
 * Runs once per client tick. It first applies the Windows dark title bar setting whenever that
 * setting or the window handle changes. While the custom title is on, it rebuilds the title text
 * from the enabled stats once per interval and pushes it straight to GLFW. Between rebuilds it can
 * re-push the cached text. The cached text also drives shouldSuppressVanillaTitle, which the
 * Window mixin checks to block the game's own setTitle calls. All state is static and shared by
 * those two entry points.
 */
package io.github.eldevex.windowtitlebarinformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.lwjgl.glfw.GLFW;

public final class ClientTitleController {
    /**
     * Ticks left before the next rebuild. Zero means rebuild on this tick.
     */
    private static int ticksUntilTitleUpdate;
    /**
     * These three fields remember the last dark-mode call, so the native call repeats only when
     * the setting or the window handle changes.
     */
    private static boolean darkModeApplied;
    private static boolean lastDarkModeSetting;
    private static long lastWindowHandle;
    /**
     * Empty means no title has been built. This keeps the vanilla title visible and stops empty
     * titles from being applied.
     */
    private static String cachedTitle = "";
    /**
     * Tracks the off-to-on transition, so re-enabling forces an immediate rebuild instead of
     * waiting out an old countdown.
     */
    private static boolean customTitleWasEnabled;

    private ClientTitleController() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null || minecraft.getWindow() == null) {
            return;
        }

        long windowHandle = minecraft.getWindow().getWindow();
        // Runs before the custom-title check, so the dark title bar still follows its own setting
        // when the custom title is off.
        applyDarkModeIfNeeded(windowHandle);

        if (!ClientConfig.CUSTOM_TITLE_ENABLED.get()) {
            ticksUntilTitleUpdate = 0;
            // Clearing the cache makes shouldSuppressVanillaTitle return false, so the vanilla
            // title can take over again.
            cachedTitle = "";
            customTitleWasEnabled = false;
            return;
        }

        if (!customTitleWasEnabled) {
            ticksUntilTitleUpdate = 0;
            customTitleWasEnabled = true;
        }

        if (ticksUntilTitleUpdate > 0) {
            ticksUntilTitleUpdate--;
            // Re-applies the same string every tick without recomputing stats. This covers titles
            // the game may set through paths other than Window.setTitle.
            if (ClientConfig.PERSISTENT_CUSTOM_TITLE.get()) {
                applyCachedTitle(windowHandle);
            }
            return;
        }

        // 20 client ticks per second
        ticksUntilTitleUpdate = Math.max(1, ClientConfig.UPDATE_INTERVAL_SECONDS.get()) * 20;
        cachedTitle = buildTitle(minecraft);
        applyCachedTitle(windowHandle);
    }

    private static void applyDarkModeIfNeeded(long windowHandle) {
        boolean enabled = ClientConfig.DARK_TITLE_BAR_ENABLED.get();
        // On the first call darkModeApplied is false, so it always runs once. A false setting is
        // also sent, which turns the dark bar off explicitly.
        if (darkModeApplied && enabled == lastDarkModeSetting && windowHandle == lastWindowHandle) {
            return;
        }

        WindowsTitleBarDarkMode.setDarkMode(windowHandle, enabled);
        darkModeApplied = true;
        lastDarkModeSetting = enabled;
        lastWindowHandle = windowHandle;
    }

    private static void applyCachedTitle(long windowHandle) {
        if (!cachedTitle.isEmpty()) {
            GLFW.glfwSetWindowTitle(windowHandle, cachedTitle);
        }
    }

    /**
     * Parts appear in a fixed order: name, FPS, ping, memory. For example, with only FPS and
     * memory enabled the result looks like "FPS: 60 | Memory: 512MB/1024MB".
     */
    private static String buildTitle(Minecraft minecraft) {
        List<String> parts = new ArrayList<>(4);

        if (ClientConfig.SHOW_NAME.get()) {
            parts.add(ClientConfig.NAME_LABEL.get() + getPlayerName(minecraft));
        }
        if (ClientConfig.SHOW_FPS.get()) {
            parts.add(ClientConfig.FPS_LABEL.get() + minecraft.getFps());
        }
        // Without a remote connection the ping part is left out entirely rather than shown as
        // unknown text.
        if (ClientConfig.SHOW_PING.get() && isConnectedToMultiplayerServer(minecraft)) {
            parts.add(ClientConfig.PING_LABEL.get() + getPing(minecraft, minecraft.player));
        }
        if (ClientConfig.SHOW_MEMORY.get()) {
            parts.add(ClientConfig.MEMORY_LABEL.get() + getMemoryUsage());
        }

        if (parts.isEmpty()) {
            return ClientConfig.FALLBACK_TITLE.get();
        }
        return String.join(ClientConfig.SEPARATOR.get(), parts);
    }

    /**
     * True only when both flags are on and a title has been built, so the vanilla title is not
     * blocked before the first rebuild.
     */
    public static boolean shouldSuppressVanillaTitle() {
        return ClientConfig.CUSTOM_TITLE_ENABLED.get()
                && ClientConfig.PERSISTENT_CUSTOM_TITLE.get()
                && !cachedTitle.isEmpty();
    }

    private static String getPlayerName(Minecraft minecraft) {
        // A missing user or a blank name falls back to the configured placeholder.
        if (minecraft.getUser() != null && !minecraft.getUser().getName().isBlank()) {
            return minecraft.getUser().getName();
        }
        return ClientConfig.UNKNOWN_PLAYER_NAME.get();
    }

    private static boolean isConnectedToMultiplayerServer(Minecraft minecraft) {
        // isLocalServer is true for an integrated server, so worlds hosted by this client show no
        // ping.
        return minecraft.getConnection() != null && minecraft.player != null && !minecraft.isLocalServer();
    }

    private static String getPing(Minecraft minecraft, LocalPlayer player) {
        if (player == null) {
            return ClientConfig.UNKNOWN_PING_TEXT.get();
        }

        ClientPacketListener connection = minecraft.getConnection();
        if (connection == null) {
            return ClientConfig.UNKNOWN_PING_TEXT.get();
        }

        // Looks up this player's own entry in the connection's player list by UUID. That entry can
        // be missing right after joining.
        PlayerInfo playerInfo = connection.getPlayerInfo(player.getUUID());
        if (playerInfo == null) {
            return ClientConfig.UNKNOWN_PING_TEXT.get();
        }

        // The latency number is appended with an "ms" suffix, for example "42ms".
        return playerInfo.getLatency() + "ms";
    }

    private static String getMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        long allocated = runtime.totalMemory();
        // Measured against the heap currently allocated, not the maximum. With 1073741824
        // allocated and 536870912 free, the result is "512MB/1024MB".
        long used = allocated - runtime.freeMemory();
        return toMegabytes(used) + "/" + toMegabytes(allocated);
    }

    private static String toMegabytes(long bytes) {
        // Integer division truncates, so 1572864 bytes becomes "1MB". Locale.ROOT keeps the digits
        // ASCII.
        return String.format(Locale.ROOT, "%dMB", bytes / 1024 / 1024);
    }
}
