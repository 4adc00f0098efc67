// Stand-in for Minecraft's ClientLevel (net.minecraft.client.multiplayer.ClientLevel): the client side's copy
// of a level.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    // Host side: an empty client level.
    public ClientLevel() {
        super(true);
    }
}
