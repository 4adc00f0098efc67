// Stand-in for Minecraft's client (net.minecraft.client.Minecraft): the window, mouse, options and font,
// the client level and player, and the open screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public final Font font = new Font();
    public final Options options = new Options();
    public final MouseHandler mouseHandler;
    private final Window window = new Window(1L, 854, 480);

    // Host side: a new client becomes the instance.
    public Minecraft() {
        instance = this;
        mouseHandler = new MouseHandler(this);
    }

    public static Minecraft getInstance() {
        if (instance == null) new Minecraft();
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) {
            mouseHandler.releaseMouse();
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        } else {
            mouseHandler.grabMouse();
        }
    }

    public void tick() {
        if (screen != null) screen.tick();
    }
}
