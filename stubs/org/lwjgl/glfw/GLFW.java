// Stand-in for LWJGL's GLFW (org.lwjgl.glfw.GLFW): the game window's keyboard and cursor, with GLFW's
// constant values. The host sets the key and cursor state (setKeyDown, glfwSetCursorPos); the mod reads it.
package org.lwjgl.glfw;

import java.util.HashSet;
import java.util.Set;

public final class GLFW {
    public static final int GLFW_RELEASE = 0;
    public static final int GLFW_PRESS = 1;
    public static final int GLFW_MOUSE_BUTTON_LEFT = 0;

    public static final int GLFW_KEY_A = 65;
    public static final int GLFW_KEY_C = 67;
    public static final int GLFW_KEY_D = 68;
    public static final int GLFW_KEY_E = 69;
    public static final int GLFW_KEY_F = 70;
    public static final int GLFW_KEY_G = 71;
    public static final int GLFW_KEY_R = 82;
    public static final int GLFW_KEY_S = 83;
    public static final int GLFW_KEY_W = 87;
    public static final int GLFW_KEY_X = 88;
    public static final int GLFW_KEY_Z = 90;
    public static final int GLFW_KEY_ESCAPE = 256;
    public static final int GLFW_KEY_ENTER = 257;
    public static final int GLFW_KEY_BACKSPACE = 259;
    public static final int GLFW_KEY_DELETE = 261;
    public static final int GLFW_KEY_RIGHT = 262;
    public static final int GLFW_KEY_LEFT = 263;
    public static final int GLFW_KEY_KP_ENTER = 335;
    public static final int GLFW_KEY_LEFT_SHIFT = 340;
    public static final int GLFW_KEY_LEFT_ALT = 342;
    public static final int GLFW_KEY_RIGHT_SHIFT = 344;

    public static final int GLFW_CURSOR = 0x00033001;
    public static final int GLFW_CURSOR_NORMAL = 0x00034001;
    public static final int GLFW_CURSOR_DISABLED = 0x00034003;

    private static final Set<Integer> keysDown = new HashSet<>();
    private static double cursorX;
    private static double cursorY;

    private GLFW() {
    }

    public static int glfwGetKey(long window, int key) {
        return keysDown.contains(key) ? GLFW_PRESS : GLFW_RELEASE;
    }

    public static void glfwGetCursorPos(long window, double[] xpos, double[] ypos) {
        xpos[0] = cursorX;
        ypos[0] = cursorY;
    }

    public static void glfwSetCursorPos(long window, double xpos, double ypos) {
        cursorX = xpos;
        cursorY = ypos;
    }

    public static void glfwSetInputMode(long window, int mode, int value) {
    }

    // Host side: the window's key state.
    public static void setKeyDown(int key, boolean down) {
        if (down) keysDown.add(key);
        else keysDown.remove(key);
    }

    // Host side: a new window, with no key down and the cursor at its corner.
    public static void resetWindow() {
        keysDown.clear();
        cursorX = 0;
        cursorY = 0;
    }
}
