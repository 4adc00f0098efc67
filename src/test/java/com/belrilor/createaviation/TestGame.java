package com.belrilor.createaviation;

import com.simibubi.create.Create;
import com.simibubi.create.content.redstone.link.IRedstoneLinkable;
import com.simibubi.create.content.redstone.link.RedstoneLinkNetworkHandler.Frequency;

import java.util.List;

import net.createmod.catnip.data.Couple;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.lwjgl.glfw.GLFW;

/** The stand-in game of a test: a server, a player joined to it, and the client that player plays from. */
final class TestGame {
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    final Minecraft mc = new Minecraft();
    final LocalPlayer player;
    final ServerPlayer serverPlayer;

    TestGame() {
        ModLoading.ensureLoaded();
        mc.joinServer(server, "Pilot");
        player = mc.player;
        serverPlayer = player.serverPlayer;
    }

    /** The server puts the stack in the player's main hand. */
    void hold(ItemStack stack) {
        serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, stack);
        serverPlayer.syncToClient();
    }

    /** The player right-clicks the top face of the block at pos with the main hand. */
    void use(BlockPos pos) {
        mc.gameMode.useItemOn(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /** The player places the block of the item at (empty) pos, then a game tick passes. */
    void place(ItemLike item, BlockPos pos) {
        hold(new ItemStack(item));
        use(pos);
        tick(1);
    }

    /** Game ticks: the client's, then the server's. */
    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            mc.tick();
            server.tick();
        }
    }

    void key(int key, boolean down) {
        mc.keyboardHandler.keyPress(window(), key, 0, down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE, 0);
    }

    /** Types the text into the open screen. */
    void type(String text) {
        text.chars().forEach(c -> mc.keyboardHandler.charTyped(window(), c, 0));
    }

    /** Moves the cursor to a GUI position (window pixels = GUI pixels × GUI scale). */
    void moveTo(double guiX, double guiY) {
        double scale = mc.getWindow().getGuiScale();
        mc.mouseHandler.onMove(window(), guiX * scale, guiY * scale);
    }

    void click(double guiX, double guiY) {
        moveTo(guiX, guiY);
        mc.mouseHandler.onPress(window(), GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
    }

    void click(AbstractWidget widget) {
        click(widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0);
    }

    void scroll(AbstractWidget widget, int amount) {
        moveTo(widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0);
        mc.mouseHandler.onScroll(window(), 0, amount);
    }

    /** Clicks the slot of the open container screen (holding shift for a quick move). */
    void clickSlot(int index, boolean shift) {
        var screen = (AbstractContainerScreen<?>) mc.screen;
        var slot = screen.getMenu().getSlot(index);
        key(GLFW.GLFW_KEY_LEFT_SHIFT, shift);
        click(screen.getGuiLeft() + slot.x + 8, screen.getGuiTop() + slot.y + 8);
        key(GLFW.GLFW_KEY_LEFT_SHIFT, false);
    }

    /** The open screen's widgets of exactly that class, in the order the screen added them. */
    <T extends AbstractWidget> List<T> widgets(Class<T> type) {
        return mc.screen.children().stream().filter(w -> w.getClass() == type).map(type::cast).toList();
    }

    private long window() {
        return mc.getWindow().getWindow();
    }

    /** A redstone link receiver listening on the frequency pair of the two items, in the server level. */
    Receiver receiver(ItemStack first, ItemStack second) {
        Receiver receiver = new Receiver(Couple.create(Frequency.of(first), Frequency.of(second)));
        Create.REDSTONE_LINK_NETWORK_HANDLER.addToNetwork(level, receiver);
        return receiver;
    }

    static final class Receiver implements IRedstoneLinkable {
        private final Couple<Frequency> key;
        int power;

        Receiver(Couple<Frequency> key) {
            this.key = key;
        }

        @Override public int getTransmittedStrength() { return 0; }
        @Override public void setReceivedStrength(int power) { this.power = power; }
        @Override public boolean isListening() { return true; }
        @Override public boolean isAlive() { return true; }
        @Override public Couple<Frequency> getNetworkKey() { return key; }
        @Override public BlockPos getLocation() { return BlockPos.ZERO; }
    }
}
