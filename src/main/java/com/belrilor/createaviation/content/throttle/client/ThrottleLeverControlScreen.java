/*
 * Runs a client screen that turns held keyboard keys into throttle lever control values and sends
 * them to the server on every tick. The constructor copies the block entity's current values as
 * the starting state. Each tick, pollKeys reads key state straight from the GLFW window, then the
 * values are written back to the block entity for display and sent in a Controls payload.
 * keyPressed swallows the same keys, render draws a throttle rail and six toggle indicators unless
 * the block entity hides the HUD, and onClose sends an Exit payload.
 */
package com.belrilor.createaviation.content.throttle.client;

import com.belrilor.createaviation.content.throttle.ThrottleLeverBlockEntity;
import com.belrilor.createaviation.network.ThrottleLeverPayloads;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

/**
 * Full-screen control mode. The control keys are consumed in {@code keyPressed}, and their
 * state is polled off the live GLFW window every tick (see {@link #pollKeys()}).
 */
public class ThrottleLeverControlScreen extends Screen {
    private static final int PANEL_W = 96;
    private static final int PANEL_H = 72;
    private static final int BOTTOM_MARGIN = 36;

    private static final int PAD_COLOR = 0x40000000;
    private static final int FRAME_COLOR = 0x80202020;
    private static final int AXIS_COLOR = 0x50808080;
    private static final int COLOR_POS = 0xE6953A;
    private static final int COLOR_NEG = 0x4A9EFF;
    private static final int COLOR_ZERO = 0xFFFFFF;
    private static final int COLOR_ON = 0xFF4CAF50;
    private static final int COLOR_OFF = 0x50808080;

    private final ThrottleLeverBlockEntity blockEntity;
    private float throttle;
    /**
     * Working copies of the controls; while the screen is open they overwrite the block entity's
     * displayed values on every tick.
     */
    private boolean flaps, spoiler, park, gear, button1, button2;
    /**
     * Key state from the previous poll, used to detect a key going down so that a held key toggles
     * once rather than on every tick.
     */
    private boolean prevF, prevR, prevG, prevC, prevZ, prevX;

    public ThrottleLeverControlScreen(ThrottleLeverBlockEntity blockEntity) {
        super(Component.translatable("createaviation.gui.throttle_lever.control"));
        this.blockEntity = blockEntity;
        this.throttle = blockEntity.throttle;
        this.flaps = blockEntity.flaps;
        this.spoiler = blockEntity.spoiler;
        this.park = blockEntity.park;
        this.gear = blockEntity.gear;
        this.button1 = blockEntity.button1;
        this.button2 = blockEntity.button2;
    }

    @Override
    protected void init() {
        super.init();
        // Frees the mouse grab so the cursor can move while the screen is open.
        this.minecraft.mouseHandler.releaseMouse();
    }

    /** Each tick: poll key state, update the displayed controls and send them to the server. */
    @Override
    public void tick() {
        super.tick();
        pollKeys();
        // Runs after pollKeys so that the display and the payload both carry this tick's values.
        blockEntity.setDisplayedControls(throttle, flaps, spoiler, park, gear, button1, button2);
        // Sent on every tick, even when no value changed.
        PacketDistributor.sendToServer(new ThrottleLeverPayloads.Controls(
                blockEntity.getBlockPos(), throttle, flaps, spoiler, park, gear, button1, button2));
    }

    /** Reads W/S/F/R/G/C/Z/X from the live window — independent of the event queue. */
    private void pollKeys() {
        long handle = Minecraft.getInstance().getWindow().getWindow();
        // Sensitivity divided by 600 is the step per tick; for example, a sensitivity of 60 gives
        // 0.1, so holding W takes throttle from 0 to 1 in ten ticks.
        float snapPerTick = blockEntity.getSensitivity() / 600f;

        boolean w = GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_W) == GLFW.GLFW_PRESS;
        boolean s = GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_S) == GLFW.GLFW_PRESS;
        // Holding W and S together cancels out, and throttle stays where it is.
        if (w && !s) {
            throttle = Mth.clamp(throttle + snapPerTick, 0f, 1f);
        } else if (s && !w) {
            throttle = Mth.clamp(throttle - snapPerTick, 0f, 1f);
        } else if (!w && !s && blockEntity.isSpringBack()) {
            throttle = Mth.clamp(throttle - snapPerTick * 0.85f, 0f, 1f);
        }

        boolean f = GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_F) == GLFW.GLFW_PRESS;
        boolean r = GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_R) == GLFW.GLFW_PRESS;
        boolean g = GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_G) == GLFW.GLFW_PRESS;
        boolean c = GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_C) == GLFW.GLFW_PRESS;
        boolean z = GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_Z) == GLFW.GLFW_PRESS;
        boolean x = GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_X) == GLFW.GLFW_PRESS;
        // A toggle flips only on the poll where its key goes from up to down.
        if (f && !prevF) flaps = !flaps;
        if (r && !prevR) spoiler = !spoiler;
        if (g && !prevG) gear = !gear;
        if (c && !prevC) park = !park;
        if (z && !prevZ) button1 = !button1;
        if (x && !prevX) button2 = !button2;
        // Saved after the toggles so that the next poll compares against this one.
        prevF = f; prevR = r; prevG = g; prevC = c; prevZ = z; prevX = x;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // These events are swallowed before super's handling; pollKeys reads the window directly
        // and does not depend on them.
        if (keyCode == GLFW.GLFW_KEY_W || keyCode == GLFW.GLFW_KEY_S
                || keyCode == GLFW.GLFW_KEY_F || keyCode == GLFW.GLFW_KEY_R
                || keyCode == GLFW.GLFW_KEY_G || keyCode == GLFW.GLFW_KEY_C
                || keyCode == GLFW.GLFW_KEY_Z || keyCode == GLFW.GLFW_KEY_X) {
            return true; // consume the control keys
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    /**
     * Empty override: no background is drawn, so the world stays visible behind the panel.
     */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // When the HUD is hidden, only super.render runs.
        if (blockEntity.isHideHud()) {
            return;
        }
        int left = (this.width - PANEL_W) / 2;
        // The panel is centred horizontally and sits BOTTOM_MARGIN above the bottom edge.
        int top = this.height - PANEL_H - BOTTOM_MARGIN;
        int right = left + PANEL_W;
        int bottom = top + PANEL_H;
        graphics.fill(left - 1, top - 1, right + 1, bottom + 1, FRAME_COLOR);
        graphics.fill(left, top, right, bottom, PAD_COLOR);

        int railLeft = left + 8;
        int railRight = railLeft + 8;
        int railTop = top + 8;
        int railBottom = bottom - 8;
        // With the current constants the rail is PANEL_H minus 16, which is 56 px tall.
        int railHeight = railBottom - railTop;
        graphics.fill(railLeft, railTop, railRight, railBottom, AXIS_COLOR);

        // The fill grows up from the rail bottom; a throttle of 0.5 gives 28 px, which reaches
        // zeroY.
        int fillHeight = Math.round(throttle * railHeight);
        // Above 0.55 the fill is orange, below 0.45 it is blue, and in between it is translucent
        // white; these are the same thresholds as throttleTextColor.
        int fillColor = throttle > 0.55f ? 0xFFE6953A : throttle < 0.45f ? 0xFF4A9EFF : 0xA0FFFFFF;
        graphics.fill(railLeft, railBottom - fillHeight, railRight, railBottom, fillColor);
        // Marks the rail midpoint, where throttle is 0.5.
        int zeroY = railTop + railHeight / 2;
        graphics.fill(railLeft - 1, zeroY, railRight + 1, zeroY + 1, 0x80FFFFFF);
        // slim white thumb line at the throttle position
        int thumbY = railBottom - fillHeight;
        graphics.fill(railLeft - 1, thumbY - 1, railRight + 1, thumbY + 2, 0xC0FFFFFF);

        // Shown as a rounded percentage; for example, 0.456 displays as 46%.
        graphics.drawString(font, Math.round(throttle * 100) + "%", railRight + 4, railTop, throttleTextColor(), true);

        // Two rows of three toggles sit right of the rail, spaced 18 px across and 14 px down,
        // with the W/S hint below them.
        int col = left + 40;
        int row = top + 6;
        drawToggle(graphics, col, row, "F", flaps);
        drawToggle(graphics, col + 18, row, "R", spoiler);
        drawToggle(graphics, col + 36, row, "G", gear);
        drawToggle(graphics, col, row + 14, "C", park);
        drawToggle(graphics, col + 18, row + 14, "Z", button1);
        drawToggle(graphics, col + 36, row + 14, "X", button2);
        graphics.drawString(font, "W/S", col, row + 30, 0x888888, true);
    }

    /**
     * Uses the same three bands as the rail fill and picks the matching text constant.
     */
    private int throttleTextColor() {
        if (throttle > 0.55f) return COLOR_POS;
        if (throttle < 0.45f) return COLOR_NEG;
        return COLOR_ZERO;
    }

    /**
     * Draws a 7×7 square with the key letter to its right; both are brighter when the toggle is
     * on.
     */
    private void drawToggle(GuiGraphics graphics, int x, int y, String key, boolean on) {
        graphics.fill(x, y, x + 7, y + 7, on ? COLOR_ON : COLOR_OFF);
        graphics.drawString(font, key, x + 9, y - 1, on ? 0xFFFFFF : 0xAAAAAA, true);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /** Tells the server the control session ended, passing whether to go back on quit. */
    @Override
    public void onClose() {
        // isGoBackOnQuit is read from the block entity at the moment of closing.
        PacketDistributor.sendToServer(new ThrottleLeverPayloads.Exit(
                blockEntity.getBlockPos(), blockEntity.isGoBackOnQuit()));
        super.onClose();
    }
}
