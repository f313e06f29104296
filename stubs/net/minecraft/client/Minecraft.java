// Stands in for Minecraft's client: what the mod calls, and the game loop's client tick and FPS count.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    private final Window window;
    private final User user;
    private final ClientPacketListener connection;
    private final boolean localServer;
    private int fps;
    private int frames;
    private long lastTime = System.currentTimeMillis();

    public Minecraft(Window window, User user, ClientPacketListener connection, boolean localServer) {
        this.window = window;
        this.user = user;
        this.connection = connection;
        this.localServer = localServer;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    // One frame of the game loop: a client tick, then the frames of each second become the FPS.
    public void runTick() {
        // One tick per call here; the game's runTick runs as many ticks as elapsed time calls for.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        frames++;
        if (System.currentTimeMillis() >= lastTime + 1000L) {
            fps = frames;
            frames = 0;
            lastTime += 1000L;
        }
    }

    public Window getWindow() {
        return window;
    }

    public int getFps() {
        return fps;
    }

    public User getUser() {
        return user;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public boolean isLocalServer() {
        return localServer;
    }
}
