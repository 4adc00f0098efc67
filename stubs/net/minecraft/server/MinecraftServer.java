// Stand-in for Minecraft's MinecraftServer (net.minecraft.server.MinecraftServer): the server,
// holding its overworld and its players; a tick runs the work queued by payload handlers, ticks the
// level, and sends each player's inventory and open menu to that player's client.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final List<ServerPlayer> players = new ArrayList<>();

    public MinecraftServer() {
        this.overworld = new ServerLevel(this);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    // Host side: a player of that name joins the overworld; NeoForge's PlayerLoggedInEvent is posted.
    public ServerPlayer joinPlayer(String name) {
        ServerPlayer player = new ServerPlayer(this, overworld, name);
        players.add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void tick() {
        NetworkRegistry.runServerWork();
        overworld.tick();
        players.forEach(ServerPlayer::tick);
    }
}
