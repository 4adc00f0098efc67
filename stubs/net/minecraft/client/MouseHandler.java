// Stand-in for Minecraft's MouseHandler (net.minecraft.client.MouseHandler): grabbing and releasing the
// cursor, and the window's cursor callbacks. Grabbing hides the cursor at the window centre and closes the
// open screen, as the game does. Moves set the cursor (window pixels); a press or a scroll goes to the open
// screen at the cursor's GUI position (window pixels / GUI scale); with no screen, a scroll goes to Create's
// value boxes.
package net.minecraft.client;

import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueHandler;

import org.lwjgl.glfw.GLFW;

public class MouseHandler {
    private final Minecraft minecraft;
    private boolean mouseGrabbed;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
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

    public double xpos() {
        return cursor()[0];
    }

    public double ypos() {
        return cursor()[1];
    }

    private double[] cursor() {
        double[] x = new double[1], y = new double[1];
        GLFW.glfwGetCursorPos(minecraft.getWindow().getWindow(), x, y);
        return new double[] {x[0], y[0]};
    }

    public void onMove(long window, double xpos, double ypos) {
        GLFW.glfwSetCursorPos(window, xpos, ypos);
    }

    public void onPress(long window, int button, int action, int modifiers) {
        double scale = minecraft.getWindow().getGuiScale();
        if (minecraft.screen != null && action == GLFW.GLFW_PRESS)
            minecraft.screen.mouseClicked(xpos() / scale, ypos() / scale, button);
    }

    public void onScroll(long window, double xOffset, double yOffset) {
        double scale = minecraft.getWindow().getGuiScale();
        if (minecraft.screen != null) minecraft.screen.mouseScrolled(xpos() / scale, ypos() / scale, xOffset, yOffset);
        else ScrollValueHandler.onScroll(yOffset); // Create's handler of the mouse scrolling event
    }
}
