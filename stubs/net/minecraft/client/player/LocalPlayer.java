// Stand-in for Minecraft's LocalPlayer (net.minecraft.client.player.LocalPlayer): the client's own player in
// the client level. Its server-side player stands for the connection: the position, view and sneaking are
// sent to it, and closing a menu closes it there too. An action bar message it is shown is kept.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Player {
    // Host side: this player on the server.
    public ServerPlayer serverPlayer;

    // Host side: the named player in a client level.
    public LocalPlayer(ClientLevel level, String name) {
        super(level, name);
    }

    // Sends the player's movement (position, view, sneaking, selected slot) to the server.
    public void sendPosition() {
        Vec3 at = position();
        serverPlayer.setPos(at.x, at.y, at.z);
        serverPlayer.setYRot(getYRot());
        serverPlayer.setXRot(getXRot());
        serverPlayer.setShiftKeyDown(isShiftKeyDown());
        serverPlayer.getInventory().selected = getInventory().selected;
    }

    @Override
    public void closeContainer() {
        serverPlayer.doCloseContainer();
        clientSideCloseContainer();
    }

    // Host side: the last action bar message (the game's Gui overlay message).
    public Component overlayMessage;

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        if (actionBar) overlayMessage = message;
    }

    public void clientSideCloseContainer() {
        super.closeContainer();
        Minecraft.getInstance().setScreen(null);
    }
}
