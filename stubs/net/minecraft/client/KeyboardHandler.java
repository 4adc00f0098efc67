// Stand-in for Minecraft's KeyboardHandler (net.minecraft.client.KeyboardHandler): the window's key and
// character callbacks. A key's state goes to GLFW, then to the open screen (keyPressed on press and
// repeat, keyReleased on release); typed characters go to the screen's charTyped.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void keyPress(long window, int key, int scancode, int action, int modifiers) {
        GLFW.setKeyDown(key, action != GLFW.GLFW_RELEASE);
        Screen screen = minecraft.screen;
        if (screen == null) return;
        if (action == GLFW.GLFW_RELEASE) screen.keyReleased(key, scancode, modifiers);
        else screen.keyPressed(key, scancode, modifiers);
    }

    public void charTyped(long window, int codePoint, int modifiers) {
        if (minecraft.screen != null) minecraft.screen.charTyped((char) codePoint, modifiers);
    }
}
