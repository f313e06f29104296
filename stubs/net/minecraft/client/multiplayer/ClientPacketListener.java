// Stands in for Minecraft's ClientPacketListener: the connection's PlayerInfo for each player the server sent.
package net.minecraft.client.multiplayer;

import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> playerInfos;

    public ClientPacketListener(Map<UUID, PlayerInfo> playerInfos) {
        this.playerInfos = playerInfos;
    }

    public PlayerInfo getPlayerInfo(UUID uuid) {
        return playerInfos.get(uuid);
    }
}
