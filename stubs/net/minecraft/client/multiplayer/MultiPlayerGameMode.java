// Stand-in for Minecraft's MultiPlayerGameMode (net.minecraft.client.multiplayer.MultiPlayerGameMode): the
// client side of a player's clicks. Each runs on the client first (client level, client player, client
// block entity), then the same click runs on the server (ServerPlayerGameMode), and the server sends the
// player's inventory and open menu back.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * The server's handler runs at once in the same call, where Minecraft only sends a packet.
     */
    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hitResult) {
        player.sendPosition();
        InteractionResult result = ServerPlayerGameMode.performUseItemOn(player, minecraft.level, player.getItemInHand(hand), hand, hitResult);
        ServerPlayer server = player.serverPlayer;
        server.gameMode.useItemOn(server, server.level(), server.getItemInHand(hand), hand, hitResult);
        server.syncToClient();
        return result;
    }

    public InteractionResult useItem(Player player, InteractionHand hand) {
        LocalPlayer local = (LocalPlayer) player;
        local.sendPosition();
        InteractionResult result = ServerPlayerGameMode.performUseItem(player, minecraft.level, player.getItemInHand(hand), hand);
        ServerPlayer server = local.serverPlayer;
        server.gameMode.useItem(server, server.level(), server.getItemInHand(hand), hand);
        server.syncToClient();
        return result;
    }

    /**
     * Only air is refused and the block always becomes air; Minecraft also checks the held item
     * and game-master blocks and leaves any fluid in place.
     */
    public boolean destroyBlock(BlockPos pos) {
        minecraft.player.sendPosition();
        if (minecraft.level.getBlockState(pos).is(Blocks.AIR)) return false;
        minecraft.level.setBlock(pos, Blocks.AIR.defaultBlockState(), 11);
        ServerPlayer server = minecraft.player.serverPlayer;
        server.gameMode.destroyBlock(pos);
        server.syncToClient();
        return true;
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType clickType, Player player) {
        AbstractContainerMenu menu = player.containerMenu;
        if (menu == null || menu.containerId != containerId) return;
        menu.clicked(slotId, button, clickType, player);
        ServerPlayer server = ((LocalPlayer) player).serverPlayer;
        if (server.containerMenu != null && server.containerMenu.containerId == containerId)
            server.containerMenu.clicked(slotId, button, clickType, server);
        server.syncToClient();
    }
}
