// Stand-in for Mojang's Window (com.mojang.blaze3d.platform.Window): the game window's handle, size and GUI scale.
package com.mojang.blaze3d.platform;

public final class Window {
    private final long window;
    private final int width;
    private final int height;
    private double guiScale = 2;

    // Host side: a window of the given size in pixels.
    public Window(long window, int width, int height) {
        this.window = window;
        this.width = width;
        this.height = height;
    }

    public long getWindow() {
        return window;
    }

    public int getScreenWidth() {
        return width;
    }

    public int getScreenHeight() {
        return height;
    }

    public double getGuiScale() {
        return guiScale;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil(width / guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(height / guiScale);
    }
}
