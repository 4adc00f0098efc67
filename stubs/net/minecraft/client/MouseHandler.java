// Stand-in for Minecraft's MouseHandler (net.minecraft.client.MouseHandler): grabbing and releasing the
// cursor. Grabbing hides the cursor at the window centre and closes the open screen, as the game does.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class MouseHandler {
    private final Minecraft minecraft;
    private boolean mouseGrabbed;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public boolean isMouseGrabbed() {
        return mouseGrabbed;
    }

    public void grabMouse() {
        if (mouseGrabbed) return;
        mouseGrabbed = true;
        centreCursor(GLFW.GLFW_CURSOR_DISABLED);
        minecraft.setScreen(null);
    }

    public void releaseMouse() {
        if (!mouseGrabbed) return;
        mouseGrabbed = false;
        centreCursor(GLFW.GLFW_CURSOR_NORMAL);
    }

    private void centreCursor(int cursorMode) {
        var window = minecraft.getWindow();
        GLFW.glfwSetCursorPos(window.getWindow(), window.getScreenWidth() / 2, window.getScreenHeight() / 2);
        GLFW.glfwSetInputMode(window.getWindow(), GLFW.GLFW_CURSOR, cursorMode);
    }
}
