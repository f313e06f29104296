// Stands in for Minecraft's entry point, doing the game's and NeoForge's part: Main <name> [latency ms on a server].
package net.minecraft.client.main;

import java.util.Map;

import com.mojang.blaze3d.platform.Window;

import io.github.eldevex.windowtitlebarinformation.WindowTitleBarInformation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.fml.ModContainer;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws InterruptedException {
        LocalPlayer player = new LocalPlayer();
        int latency = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        var connection = new ClientPacketListener(Map.of(player.getUUID(), new PlayerInfo(latency)));
        Minecraft minecraft = new Minecraft(new Window(), new User(args[0]), connection, args.length < 2);
        minecraft.player = player;
        new WindowTitleBarInformation(new ModContainer("windowtitlebarinformation"));

        long next = System.currentTimeMillis();
        for (int tick = 1; ; tick++) {
            minecraft.runTick();
            if (tick % 20 == 0) {
                System.out.println(GLFW.glfwGetWindowTitle(minecraft.getWindow().getWindow()));
            }
            next += 50L;
            // Paced to 20 ticks a second like the game, but since each stub tick counts as one
            // frame, the FPS shown stays near 20.
            Thread.sleep(Math.max(0L, next - System.currentTimeMillis()));
        }
    }
}
