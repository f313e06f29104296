/*
 * Drives the mod through stub game ticks against a real GLFW window on the null platform and reads
 * the title back from GLFW. Each test resets the display settings, joins a world with join, then
 * matches the title, using regexes where FPS and memory vary between runs. suppressed calls the
 * mixin's handler by reflection to learn whether a vanilla setTitle would be cancelled.
 */
package io.github.eldevex.windowtitlebarinformation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.blaze3d.platform.Window;

import io.github.eldevex.windowtitlebarinformation.mixin.WindowTitleMixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.fml.ModContainer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class WindowTitleBarInformationTest {
    /**
     * Shared by every test, so a title left by one test stays on the window until the next join
     * replaces it.
     */
    private static final Window WINDOW = new Window();
    private static final LocalPlayer PLAYER = new LocalPlayer();

    @BeforeAll
    static void startMod() {
        // Run once per class: it registers the title controller on the static event bus, and any
        // display settings it loads from a config file are overwritten by defaults before each
        // test.
        new WindowTitleBarInformation(new ModContainer("windowtitlebarinformation"));
    }

    @BeforeEach
    void defaults() {
        for (var value : List.of(ClientConfig.SHOW_NAME, ClientConfig.SHOW_FPS, ClientConfig.SHOW_PING,
                ClientConfig.SHOW_MEMORY, ClientConfig.PERSISTENT_CUSTOM_TITLE)) {
            value.set(true);
        }
        ClientConfig.SEPARATOR.set(" | ");
        ClientConfig.PING_LABEL.set("Ping: ");
    }

    // Joins a world and ticks with the custom title off, then on, which refreshes the title at once.
    private static Minecraft join(String name, int latency, boolean localServer) {
        // A negative latency leaves the map empty, so the lookup for the player's UUID finds no
        // PlayerInfo.
        Map<UUID, PlayerInfo> infos = latency < 0 ? Map.of() : Map.of(PLAYER.getUUID(), new PlayerInfo(latency));
        // The stub constructor makes this the instance that Minecraft.getInstance returns.
        Minecraft minecraft = new Minecraft(WINDOW, new User(name), new ClientPacketListener(infos), localServer);
        minecraft.player = PLAYER;
        ClientConfig.CUSTOM_TITLE_ENABLED.set(false);
        minecraft.runTick();
        ClientConfig.CUSTOM_TITLE_ENABLED.set(true);
        minecraft.runTick();
        return minecraft;
    }

    private static String title() {
        return GLFW.glfwGetWindowTitle(WINDOW.getWindow());
    }

    private static boolean suppressed() throws Exception {
        Method handler = WindowTitleMixin.class.getDeclaredMethod(
                "windowTitleBarInformation$suppressVanillaTitle", String.class, CallbackInfo.class);
        handler.setAccessible(true);
        // Marked cancellable so the handler is able to cancel it; isCancelled then tells whether
        // the vanilla title would be blocked.
        CallbackInfo callbackInfo = new CallbackInfo("setTitle", true);
        handler.invoke(new WindowTitleMixin() { }, "Minecraft* 1.21.1", callbackInfo);
        return callbackInfo.isCancelled();
    }

    private static void assertGameTitleStays(Minecraft minecraft) throws Exception {
        WINDOW.setTitle("Minecraft* 1.21.1");
        minecraft.runTick();
        assertEquals("Minecraft* 1.21.1", title());
        assertFalse(suppressed());
    }

    @Test
    void liveTitleShowsPingOnlyOnAMultiplayerServer() {
        join("Steve", 42, true);
        assertTrue(title().matches("Name: Steve \\| FPS: \\d+ \\| Memory: \\d+MB/\\d+MB"), title());
        join("Steve", 42, false);
        assertTrue(title().matches("Name: Steve \\| FPS: \\d+ \\| Ping: 42ms \\| Memory: \\d+MB/\\d+MB"), title());
    }

    @Test
    void titleRefreshesEachIntervalAndPersistsInBetween() throws Exception {
        ClientConfig.UPDATE_INTERVAL_SECONDS.set(1);
        join("Steve", 0, true);
        // A second client with no connection and no player; with a one-second interval, the 19
        // ticks after join's refresh keep Steve's title and two more must bring Alex's.
        Minecraft minecraft = new Minecraft(WINDOW, new User("Alex"), null, true);
        for (int tick = 1; tick < 20; tick++) {
            minecraft.runTick();
        }
        assertTrue(title().startsWith("Name: Steve"), title());
        minecraft.runTick();
        minecraft.runTick();
        String custom = title();
        assertTrue(custom.startsWith("Name: Alex"), custom);

        // Imitates the game setting its own title; with persistence on, the next tick puts the
        // custom text back and the handler cancels.
        WINDOW.setTitle("Minecraft* 1.21.1");
        minecraft.runTick();
        assertEquals(custom, title());
        assertTrue(suppressed());

        ClientConfig.PERSISTENT_CUSTOM_TITLE.set(false);
        assertGameTitleStays(minecraft);
    }

    @Test
    void settingsShapeTheTitle() throws Exception {
        ClientConfig.SHOW_FPS.set(false);
        ClientConfig.SHOW_MEMORY.set(false);
        ClientConfig.SEPARATOR.set(" - ");
        ClientConfig.PING_LABEL.set("P=");
        join("Steve", 42, false);
        assertEquals("Name: Steve - P=42ms", title());

        ClientConfig.SHOW_NAME.set(false);
        ClientConfig.SHOW_PING.set(false);
        Minecraft minecraft = join("Steve", 42, false);
        // With all four parts hidden the title is a fixed text rather than an empty string.
        assertEquals("Minecraft NeoForge 1.21.1", title());

        ClientConfig.CUSTOM_TITLE_ENABLED.set(false);
        assertGameTitleStays(minecraft);
    }

    @Test
    void blankNameAndMissingPlayerInfoFallBack() {
        // A blank name shows Unknown and the empty PlayerInfo map shows Ping: N/A.
        join(" ", -1, false);
        assertTrue(title().matches("Name: Unknown \\| FPS: \\d+ \\| Ping: N/A \\| Memory: .*"), title());
    }
}
