package com.belrilor.createaviation.content.control.client;

import com.belrilor.createaviation.content.control.ControlMethod;
import com.belrilor.createaviation.content.control.ControlStickBlockEntity;
import com.belrilor.createaviation.network.ExitControlPayload;
import com.belrilor.createaviation.network.TiltPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

/**
 * Control screen for the control stick. The tilt is driven by the cursor position over the pad
 * (mouse mode) or by WASD (keyboard mode), and shown as a dot on a translucent pad near the bottom
 * of the screen with the tilt values under it. Holding LEFT ALT enters free look: the cursor is
 * captured, the tilt stays frozen and mouse movement turns the camera instead.
 */
public class ControlStickControlScreen extends Screen {
    /** Size in GUI pixels of the stick indicator. */
    private static final int PAD_SIZE = 60;

    /** Gap in GUI pixels between the elements and the bottom edge of the screen. */
    private static final int PAD_BOTTOM_MARGIN = 28;

    /** Pad: translucent so the world stays visible around it. */
    private static final int PAD_COLOR = 0x40000000;
    private static final int FRAME_COLOR = 0x80202020;
    private static final int AXIS_COLOR = 0x50808080;
    /** Tilt value colors by sign: orange for positive, light blue for negative. */
    private static final int COLOR_POS = 0xE6953A; // V > 0
    private static final int COLOR_NEG = 0x4A9EFF; // V < 0
    /** Value at exactly zero. */
    private static final int COLOR_ZERO = 0xFFFFFF;

    private final ControlStickBlockEntity blockEntity;
    /** Current tilt mirrored locally so the center dot follows the input in real time. */
    private int tiltX;
    private int tiltY;

    /** True while LEFT ALT is held: cursor captured, tilt frozen, camera free-looks instead. */
    private boolean freeLook;
    /** Mouse position (raw px) from the previous frame while in {@link #freeLook}, to derive the delta. */
    private boolean hasLastMouse;
    private double lastMouseX;
    private double lastMouseY;

    public ControlStickControlScreen(ControlStickBlockEntity blockEntity) {
        super(Component.translatable("createaviation.gui.control_stick.control"));
        this.blockEntity = blockEntity;
        // Starts from the block entity's tilt so opening the screen does not snap the stick to
        // center.
        this.tiltX = blockEntity.tiltX;
        this.tiltY = blockEntity.tiltY;
    }

    @Override
    protected void init() {
        super.init();
        // Release the cursor as soon as the screen opens.
        minecraft.mouseHandler.releaseMouse();
        setCursorCaptured(false);
    }

    @Override
    public void tick() {
        super.tick();
        updateFreeLook();
        if (freeLook) {
            // Tilt stays frozen while free-looking.
            return;
        }
        if (blockEntity.getControlMethod() == ControlMethod.MOUSE) {
            pollMouseAbsolute();
        } else {
            pollKeyboard();
        }
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // No darkening or blur: keep the world visible.
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Check the free-look state every frame so the camera turns smoothly, not once per tick.
        updateFreeLook();
        if (freeLook) {
            applyFreeLookCamera();
        }
        super.render(graphics, mouseX, mouseY, partialTick);
        // padY is shared by the pad and by the hint lines drawn 12 and 24 px above it, so moving
        // the pad moves the text with it.
        int padY = this.height - PAD_SIZE - PAD_BOTTOM_MARGIN; // pan the elements to the bottom of the screen
        boolean hideHud = blockEntity.isHideHud();
        if (!hideHud) {
            int px = (this.width - PAD_SIZE) / 2;
            int py = padY;
            int cx = px + PAD_SIZE / 2;
            int cy = py + PAD_SIZE / 2;
            // Translucent backdrop so the world stays visible. Free look greys it out further.
            int pad = freeLook ? 0x28000000 : PAD_COLOR;
            graphics.fill(px - 1, py - 1, px + PAD_SIZE + 1, py + PAD_SIZE + 1, FRAME_COLOR);
            graphics.fill(px, py, px + PAD_SIZE, py + PAD_SIZE, pad);
            // Main axes.
            graphics.fill(cx, py + 2, cx + 1, py + PAD_SIZE - 2, AXIS_COLOR);
            graphics.fill(px + 2, cy, px + PAD_SIZE - 2, cy + 1, AXIS_COLOR);

            // Tilt dot: center, offset by the tilt (X right, Y up). Dimmed while free-looking.
            float nx = tiltX / 15f;
            float ny = tiltY / 15f;
            // Dot travel of 26 px (30 - 4), the same divisor pollMouseAbsolute uses. Tilt 15 puts
            // the 5 px dot 26 px from center, which keeps it inside the 60 px pad. Change both
            // places together.
            int half = PAD_SIZE / 2 - 4;
            int dotX = cx + Math.round(nx * half);
            // Subtracted because screen Y grows downward while positive tilt Y means up.
            int dotY = cy - Math.round(ny * half);
            graphics.fill(dotX - 2, dotY - 2, dotX + 3, dotY + 3, freeLook ? 0x60FFFFFF : 0xC0FFFFFF);

            // Tilt values (X, Y), each colored by its sign.
            drawTiltCoords(graphics, cx, py + PAD_SIZE - 10);
        }

        if (freeLook) {
            graphics.drawCenteredString(font,
                Component.translatable("createaviation.gui.control_stick.free_look").getString(),
                this.width / 2, padY - 12, 0xFFE08A);
        } else if (!hideHud) {
            String hint = blockEntity.getControlMethod() == ControlMethod.KEYBOARD ? "WASD"
                : Component.translatable("createaviation.gui.control_stick.mouse_hint").getString();
            graphics.drawCenteredString(font, hint, this.width / 2, padY - 12, 0xFFFFFF);
            // Second line: how to enter free look.
            graphics.drawCenteredString(font,
                Component.translatable("createaviation.gui.control_stick.free_look_hint").getString(),
                this.width / 2, padY - 24, 0x888888);
        }
    }

    /** Draws "X, Y" with the tilt values under the indicator, each colored by its sign. */
    private void drawTiltCoords(GuiGraphics graphics, int centerX, int y) {
        String xs = Integer.toString(tiltX);
        String ys = Integer.toString(tiltY);
        String sep = ", ";
        // Total width of the three pieces, so the whole "X, Y" string is centered as one unit even
        // though it is drawn in three colors.
        int totalW = font.width(xs) + font.width(sep) + font.width(ys);
        int x = centerX - totalW / 2;
        graphics.drawString(font, xs, x, y, axisColor(tiltX), true);
        x += font.width(xs);
        graphics.drawString(font, sep, x, y, 0xFFFFFF, true);
        x += font.width(sep);
        graphics.drawString(font, ys, x, y, axisColor(tiltY), true);
    }

    private static int axisColor(int value) {
        if (value > 0) return COLOR_POS;
        if (value < 0) return COLOR_NEG;
        return COLOR_ZERO;
    }

    @Override
    public boolean isPauseScreen() {
        // The world keeps running while the stick is being flown.
        return false;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // While free-looking the cursor is captured: swallow the click (no widget interaction).
        if (freeLook) {
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void onClose() {
        // Give back the cursor and stop.
        setCursorCaptured(false);
        // The exit packet is sent before the screen closes and carries the go-back-on-quit setting
        // read at this moment.
        PacketDistributor.sendToServer(new ExitControlPayload(blockEntity.getBlockPos(),
                blockEntity.isGoBackOnQuit()));
        super.onClose();
        // After super.onClose the game screen is gone. Re-grabbing the mouse returns normal camera
        // control instead of leaving a free cursor.
        if (minecraft != null) {
            minecraft.mouseHandler.grabMouse();
        }
    }

    /** Detects LEFT ALT and toggles the free-look state (cursor captured for camera control ↔ cursor free). */
    private void updateFreeLook() {
        long window = minecraft.getWindow().getWindow();
        boolean alt = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_ALT) == GLFW.GLFW_PRESS;
        // Called from both tick and render, so only a change of ALT state acts; holding ALT does
        // not re-capture the cursor every frame.
        if (alt == freeLook) {
            return;
        }
        freeLook = alt;
        // Without this reset, the first free-look frame would turn the camera by however far the
        // cursor moved while the screen was not in free look.
        hasLastMouse = false; // re-baseline: no delta from the moment of the toggle
        setCursorCaptured(freeLook);
        if (!freeLook) {
            // Leaving free look: release the mouse so the cursor is free again.
            minecraft.mouseHandler.releaseMouse();
        }
    }

    /** Captures (hidden, locked) or frees the GLFW window's native cursor. */
    private void setCursorCaptured(boolean captured) {
        long window = minecraft.getWindow().getWindow();
        GLFW.glfwSetInputMode(window, GLFW.GLFW_CURSOR,
            captured ? GLFW.GLFW_CURSOR_DISABLED : GLFW.GLFW_CURSOR_NORMAL);
    }

    /**
     * While {@link #freeLook}: turns the player by the cursor movement since the previous frame,
     * scaled by the mouse sensitivity and Y inversion options.
     */
    private void applyFreeLookCamera() {
        if (minecraft.player == null) {
            return;
        }
        long window = minecraft.getWindow().getWindow();
        double[] mx = new double[1];
        double[] my = new double[1];
        GLFW.glfwGetCursorPos(window, mx, my);
        // The first frame only records the position, so entering free look never jumps the view.
        if (!hasLastMouse) { // first free-look frame: baseline, no jump
            lastMouseX = mx[0];
            lastMouseY = my[0];
            hasLastMouse = true;
            return;
        }
        double dx = mx[0] - lastMouseX;
        double dy = my[0] - lastMouseY;
        lastMouseX = mx[0];
        lastMouseY = my[0];
        if (dx == 0.0 && dy == 0.0) {
            return;
        }
        // Same turn conversion as the vanilla camera: (sensitivity * 0.6 + 0.2)^3 * 8.
        double sens = minecraft.options.sensitivity().get() * 0.6f + 0.2f;
        double rawScale = sens * sens * sens * 8.0;
        double yScale = minecraft.options.invertYMouse().get() ? -1.0 : 1.0;
        minecraft.player.turn(dx * rawScale, dy * rawScale * yScale);
    }

    /**
     * Maps the cursor position over the pad to the tilt: the cursor offset from the pad center,
     * scaled by the mouse sensitivity, clamped to [-15, 15] per axis.
     */
    private void pollMouseAbsolute() {
        long window = minecraft.getWindow().getWindow();
        double[] mx = new double[1];
        double[] my = new double[1];
        GLFW.glfwGetCursorPos(window, mx, my);
        double scale = minecraft.getWindow().getGuiScale();
        // GLFW reports raw window pixels, while width and height are in GUI pixels. At GUI scale
        // 2, a raw x of 400 becomes 200.
        double guiX = mx[0] / scale;
        double guiY = my[0] / scale;

        // Cursor as pad-relative coordinates, 1 at the dot's full travel.
        int px = (this.width - PAD_SIZE) / 2;
        int py = this.height - PAD_SIZE - PAD_BOTTOM_MARGIN;
        // Example: a cursor 13 GUI px right of the pad center gives nx = 13 / 26 = 0.5, so tilt 8
        // at gain 1 (round(7.5) = 8).
        float nx = (float) ((guiX - (px + PAD_SIZE / 2.0)) / (PAD_SIZE / 2.0 - 4));
        float ny = (float) ((py + PAD_SIZE / 2.0 - guiY) / (PAD_SIZE / 2.0 - 4));

        // Mouse sensitivity: 30 = unscaled.
        float gain = blockEntity.getMouseSensitivity() / 30f;
        nx = Mth.clamp(nx * gain, -1f, 1f);
        ny = Mth.clamp(ny * gain, -1f, 1f);

        int nextX = Mth.clamp(Math.round(nx * 15f), -15, 15);
        int nextY = Mth.clamp(Math.round(ny * 15f), -15, 15);
        // Packets are only sent on a change, so a still cursor costs no traffic.
        if (nextX != tiltX || nextY != tiltY) {
            tiltX = nextX;
            tiltY = nextY;
            sendTilt();
        }
    }

    private void pollKeyboard() {
        long window = minecraft.getWindow().getWindow();
        boolean a = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_A) == GLFW.GLFW_PRESS;
        boolean d = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_D) == GLFW.GLFW_PRESS;
        boolean w = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_W) == GLFW.GLFW_PRESS;
        boolean s = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_S) == GLFW.GLFW_PRESS;

        // Targets default to the current tilt. With no keys and spring-back off, the stick holds
        // its position.
        int targetX = tiltX;
        int targetY = tiltY;
        if (a || d || w || s) {
            // Fixed magnitude per axis: A = -15, D = +15, both cancel out. Same on Y.
            targetX = (a ? -15 : 0) + (d ? 15 : 0);
            if (a && d) targetX = 0;
            targetY = (w ? 15 : 0) + (s ? -15 : 0);
            if (w && s) targetY = 0;
        } else if (blockEntity.isSpringBack()) {
            // No keys: gradual return to center, one step per tick.
            if (tiltX > 0) targetX = tiltX - 1;
            else if (tiltX < 0) targetX = tiltX + 1;
            if (tiltY > 0) targetY = tiltY - 1;
            else if (tiltY < 0) targetY = tiltY + 1;
        }

        targetX = Mth.clamp(targetX, -15, 15);
        targetY = Mth.clamp(targetY, -15, 15);
        // Apply one step per tick, so reaching the key's position is gradual too.
        if (targetX != tiltX || targetY != tiltY) {
            // Each axis moves at most one unit per tick. Going from 0 to 15 takes 15 ticks, and
            // going from -15 to +15 takes 30.
            if (tiltX < targetX) tiltX++;
            else if (tiltX > targetX) tiltX--;
            if (tiltY < targetY) tiltY++;
            else if (tiltY > targetY) tiltY--;
            // One packet per tick while moving, and none once the target is reached.
            sendTilt();
        }
    }

    private void sendTilt() {
        blockEntity.setDisplayedTilt(tiltX, tiltY); // predict locally while the packet travels
        PacketDistributor.sendToServer(new TiltPayload(blockEntity.getBlockPos(), tiltX, tiltY));
    }
}
