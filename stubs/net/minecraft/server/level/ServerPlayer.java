// Stand-in for Minecraft's ServerPlayer (net.minecraft.server.level.ServerPlayer): a player on the
// server, with its server and game mode. NeoForge's openMenu opens a menu here and, through the
// player's client (the host's stand-in for the connection), the client menu and its screen there;
// each tick closes a menu no longer valid and sends the inventory and menu slots to the client, as
// it sends messages for the action bar.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    // Host side: this player's client-side player, or null for a player without a client.
    public LocalPlayer client;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        containerMenu = menu;
        if (client != null)
            MenuScreens.create(menu.getType(), Minecraft.getInstance(), menu.containerId, provider.getDisplayName(), extraData);
        syncToClient();
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        if (client != null) client.clientSideCloseContainer();
        doCloseContainer();
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        if (client != null) client.displayClientMessage(message, actionBar);
    }

    public void doCloseContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }

    public void tick() {
        if (containerMenu != null && !containerMenu.stillValid(this)) closeContainer();
        syncToClient();
    }

    // Host side: the client's inventory, open menu slots and carried stack become copies of these.
    public void syncToClient() {
        if (client == null) return;
        Inventory to = client.getInventory();
        for (int i = 0; i < to.getContainerSize(); i++)
            if (differs(getInventory().getItem(i), to.getItem(i))) to.setItem(i, getInventory().getItem(i).copy());
        AbstractContainerMenu mine = containerMenu, theirs = client.containerMenu;
        if (mine == null || theirs == null || theirs.containerId != mine.containerId) return;
        for (int i = 0; i < mine.slots.size(); i++)
            if (differs(mine.getSlot(i).getItem(), theirs.getSlot(i).getItem())) theirs.getSlot(i).set(mine.getSlot(i).getItem().copy());
        theirs.setCarried(mine.getCarried().copy());
    }

    private static boolean differs(ItemStack a, ItemStack b) {
        return a.getCount() != b.getCount() || !ItemStack.isSameItemSameComponents(a, b);
    }
}
