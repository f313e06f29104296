// Stands in for Minecraft's LocalPlayer: the client's own player and its UUID.
package net.minecraft.client.player;

import java.util.UUID;

public class LocalPlayer {
    private final UUID uuid = UUID.randomUUID();

    public UUID getUUID() {
        return uuid;
    }
}
