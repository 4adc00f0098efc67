/*
 * Edits the control stick's five maximum angles from the client. The constructor copies the
 * current values from the block entity into fields. init builds one scroll input per angle, and
 * each input writes its field and calls sendConfig. sendConfig sends all five values to the server
 * and applies them to the local block entity. renderWindow draws the frame and the row titles,
 * placed by hand to match the rows laid out in init. Both bottom buttons only return to
 * ControlStickConfigScreen, because every change has already been sent.
 */
package com.belrilor.createaviation.content.control.client;

import com.belrilor.createaviation.content.control.ControlStickBlockEntity;
import com.belrilor.createaviation.network.SetAnglesConfigPayload;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.widget.IconButton;
import com.simibubi.create.foundation.gui.widget.Label;
import com.simibubi.create.foundation.gui.widget.ScrollInput;

import java.util.function.IntConsumer;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.createmod.catnip.gui.element.BoxElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client screen for the maximum angles of the control stick (forward, backward, left, right and
 * roll).
 *
 * <p>Every change is sent to the server and applied to the block entity right away through
 * {@link ControlStickBlockEntity#applyAnglesConfig}.
 */
public class ControlStickAnglesScreen extends AbstractSimiScreen {
    private static final int WINDOW_W = 256;
    private static final int WINDOW_H = 176;

    private static final int LABEL_X = 12;
    private static final int VALUE_X = 148;
    private static final int VALUE_W = 90;

    private final ControlStickBlockEntity blockEntity;

    /**
     * Working copies of the five angles. Each input changes one of them, but sendConfig always
     * sends all five together.
     */
    private int forwardMaxAngle;
    private int backwardMaxAngle;
    private int leftMaxAngle;
    private int rightMaxAngle;
    private int rollMaxAngle;

    public ControlStickAnglesScreen(ControlStickBlockEntity blockEntity) {
        super(Component.translatable("createaviation.gui.control_stick.angles"));
        this.blockEntity = blockEntity;
        this.forwardMaxAngle = blockEntity.getForwardMaxAngle();
        this.backwardMaxAngle = blockEntity.getBackwardMaxAngle();
        this.leftMaxAngle = blockEntity.getLeftMaxAngle();
        this.rightMaxAngle = blockEntity.getRightMaxAngle();
        this.rollMaxAngle = blockEntity.getRollMaxAngle();
    }

    @Override
    protected void init() {
        // The window size is set before super.init, because guiLeft and guiTop are read straight
        // after it to place every widget.
        setWindowSize(WINDOW_W, WINDOW_H);
        super.init();

        int valueLeft = guiLeft + VALUE_X;
        int y = guiTop + 28;
        int rowH = 20;
        int gap = 6;

        // Each call returns the next row's top, which is y + rowH + gap (26 pixels lower). From
        // guiTop + 28 the rows start at 28, 54, 80, 106 and 132. renderWindow's titles use the
        // same 26-pixel step, starting at 33.
        y = addAngleRow(valueLeft, y, rowH, gap,
                "createaviation.gui.control_stick.angles.forward",
                forwardMaxAngle, v -> forwardMaxAngle = v);
        y = addAngleRow(valueLeft, y, rowH, gap,
                "createaviation.gui.control_stick.angles.backward",
                backwardMaxAngle, v -> backwardMaxAngle = v);
        y = addAngleRow(valueLeft, y, rowH, gap,
                "createaviation.gui.control_stick.angles.left",
                leftMaxAngle, v -> leftMaxAngle = v);
        y = addAngleRow(valueLeft, y, rowH, gap,
                "createaviation.gui.control_stick.angles.right",
                rightMaxAngle, v -> rightMaxAngle = v);
        addAngleRow(valueLeft, y, rowH, gap,
                "createaviation.gui.control_stick.angles.roll",
                rollMaxAngle, v -> rollMaxAngle = v);

        // Bottom-left: return to the general configurator.
        IconButton back = new IconButton(guiLeft + 12, guiTop + WINDOW_H - 28, AllIcons.I_CONFIG_BACK);
        back.setToolTip(Component.translatable("createaviation.gui.control_stick.angles.back"));
        // Going back needs no send of its own: every change was already applied to the block
        // entity, so the new config screen reads the current values from its getters.
        back.withCallback(() -> minecraft.setScreen(new ControlStickConfigScreen(blockEntity)));
        addRenderableWidget(back);

        IconButton confirm = new IconButton(guiLeft + WINDOW_W - 32, guiTop + WINDOW_H - 28, AllIcons.I_CONFIRM);
        confirm.withCallback(() -> minecraft.setScreen(new ControlStickConfigScreen(blockEntity)));
        addRenderableWidget(confirm);
    }

    /**
     * Creates a single row: a ScrollInput for values 0..90 with a label showing the current value with the
     * degree symbol. Every change is sent to the server and applied to the block entity.
     */
    private int addAngleRow(int valueLeft, int y, int rowH, int gap, String titleKey, int initial, IntConsumer onChange) {
        Label valueLabel = new Label(valueLeft + 4, y + 5, Component.empty()).withShadow();
        addRenderableWidget(valueLabel);

        // The upper bound is passed one higher because ScrollInput's range excludes its end.
        // Without the + 1, MAX_MAX_ANGLE could not be selected.
        ScrollInput input = new ScrollInput(valueLeft, y, VALUE_W, rowH)
                .withRange(ControlStickBlockEntity.MIN_MAX_ANGLE, ControlStickBlockEntity.MAX_MAX_ANGLE + 1)
                .titled(Component.translatable(titleKey))
                .writingTo(valueLabel)
                .format(v -> Component.literal(v + "\u00b0"))
                .calling(state -> {
                    onChange.accept(state);
                    sendConfig();
                });
        // setState alone leaves the value label empty. onChanged writes the formatted initial
        // value, for example "45°", into it.
        input.setState(initial);
        input.onChanged();
        addRenderableWidget(input);

        return y + rowH + gap;
    }

    @Override
    protected void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        new BoxElement().withBackground(0xFF8B7D6B).gradientBorder(0xFFEDE6D8, 0xFF3F2F1E)
                .at(guiLeft - 2, guiTop - 2).withBounds(WINDOW_W + 4, WINDOW_H + 4).render(graphics);
        new BoxElement().withBackground(0xFFC6C0B4).gradientBorder(0xFFF8F4EA, 0xFF6A5B48)
                .at(guiLeft, guiTop).withBounds(WINDOW_W, WINDOW_H).render(graphics);

        graphics.fill(guiLeft + 4, guiTop + 4, guiLeft + WINDOW_W - 4, guiTop + 20, 0xFF5C4A35);
        graphics.fill(guiLeft + 4, guiTop + 4, guiLeft + WINDOW_W - 4, guiTop + 5, 0xFFC4A574);
        graphics.drawCenteredString(font, title, guiLeft + WINDOW_W / 2, guiTop + 8, 0xFFF0E6D2);

        // Titles are drawn 5 pixels below each input's top, level with the value label at y + 5.
        // So the step of 26 must match rowH + gap in init.
        int y = guiTop + 33;
        int rowStep = 26;
        drawRowLabel(graphics, "createaviation.gui.control_stick.angles.forward", y);
        y += rowStep;
        drawRowLabel(graphics, "createaviation.gui.control_stick.angles.backward", y);
        y += rowStep;
        drawRowLabel(graphics, "createaviation.gui.control_stick.angles.left", y);
        y += rowStep;
        drawRowLabel(graphics, "createaviation.gui.control_stick.angles.right", y);
        y += rowStep;
        drawRowLabel(graphics, "createaviation.gui.control_stick.angles.roll", y);

        graphics.drawString(font, Component.translatable("createaviation.gui.control_stick.angles.back"),
                guiLeft + 34, guiTop + WINDOW_H - 23, 0x3F2F1E, false);
    }

    private void drawRowLabel(GuiGraphics graphics, String key, int y) {
        graphics.drawString(font, Component.translatable(key), guiLeft + LABEL_X, y, 0x3F2F1E, false);
    }

    private void sendConfig() {
        // The payload carries the block position so the server can find the same block entity.
        // Applying the values locally as well makes the client copy match without waiting for the
        // server, so a screen opened next reads the new angles.
        PacketDistributor.sendToServer(new SetAnglesConfigPayload(
                blockEntity.getBlockPos(), forwardMaxAngle, backwardMaxAngle, leftMaxAngle, rightMaxAngle, rollMaxAngle));
        blockEntity.applyAnglesConfig(forwardMaxAngle, backwardMaxAngle, leftMaxAngle, rightMaxAngle, rollMaxAngle);
    }
}
