// Stand-in for Minecraft's LocalPlayer (net.minecraft.client.player.LocalPlayer): the client's own player in
// the client level.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    // Host side: the named player in a client level.
    public LocalPlayer(ClientLevel level, String name) {
        super(level, name);
    }
}
