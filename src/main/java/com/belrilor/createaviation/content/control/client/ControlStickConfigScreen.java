/*
 * Edits the control stick's control method, mouse sensitivity and four on/off options from the
 * client. The constructor copies the current settings into fields. In init, each widget callback
 * writes one field and calls sendConfig, which sends all six values to the server and applies them
 * to the local block entity. The bottom buttons switch to ControlStickAnglesScreen, open the links
 * menu through the server, or close the screen. renderWindow draws the row titles at fixed offsets
 * that must stay in step with the rows built in init.
 */
package com.belrilor.createaviation.content.control.client;

import com.belrilor.createaviation.content.control.ControlMethod;
import com.belrilor.createaviation.content.control.ControlStickBlockEntity;
import com.belrilor.createaviation.content.control.ControlStickClientAccess;
import com.belrilor.createaviation.network.OpenLinksPayload;
import com.belrilor.createaviation.network.SetConfigPayload;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.widget.IconButton;
import com.simibubi.create.foundation.gui.widget.Label;
import com.simibubi.create.foundation.gui.widget.ScrollInput;
import com.simibubi.create.foundation.gui.widget.SelectionScrollInput;

import java.util.List;
import java.util.function.Consumer;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.createmod.catnip.gui.element.BoxElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client configuration screen for the control stick: method (mouse/keyboard), sensitivity, and
 * toggle options.
 *
 * <p>It uses the standard Create widgets ({@link ScrollInput}s) and sends the values immediately whenever they
 * change, without an explicit Save button.
 */
public class ControlStickConfigScreen extends AbstractSimiScreen {
    private static final int WINDOW_W = 256;
    private static final int WINDOW_H = 202;

    private static final int LABEL_X = 12;
    private static final int VALUE_X = 128;
    private static final int VALUE_W = 110;

    private final ControlStickBlockEntity blockEntity;

    /**
     * Working copies of the six settings. The widgets change them one at a time, but every send
     * carries all of them.
     */
    private ControlMethod controlMethod;
    private int mouseSensitivity;
    private boolean invertedSignal;
    private boolean goBackOnQuit;
    private boolean springBack;
    private boolean hideHud;

    public ControlStickConfigScreen(ControlStickBlockEntity blockEntity) {
        super(Component.translatable("createaviation.gui.control_stick.config"));
        this.blockEntity = blockEntity;
        this.controlMethod = blockEntity.getControlMethod();
        this.mouseSensitivity = blockEntity.getMouseSensitivity();
        this.invertedSignal = blockEntity.isInvertedSignal();
        this.goBackOnQuit = blockEntity.isGoBackOnQuit();
        this.springBack = blockEntity.isSpringBack();
        this.hideHud = blockEntity.isHideHud();
    }

    @Override
    protected void init() {
        // The window size must be set before super.init, because guiLeft and guiTop are used right
        // after it to place the widgets.
        setWindowSize(WINDOW_W, WINDOW_H);
        super.init();

        int valueLeft = guiLeft + VALUE_X;
        int y = guiTop + 28;
        int rowH = 20;
        int gap = 6;

        // Method (mouse/keyboard).
        Label methodValue = new Label(valueLeft + 4, y + 5, Component.empty()).withShadow();
        addRenderableWidget(methodValue);
        SelectionScrollInput methodInput = (SelectionScrollInput) new SelectionScrollInput(valueLeft, y, VALUE_W, rowH)
                .forOptions(List.of(
                        Component.translatable("createaviation.gui.control_stick.method.mouse"),
                        Component.translatable("createaviation.gui.control_stick.method.keyboard")))
                .titled(Component.translatable("createaviation.gui.control_stick.method_title"))
                .writingTo(methodValue)
                .calling(state -> {
                    // The option index follows the order of the forOptions list: 0 is the mouse
                    // entry and anything else maps to KEYBOARD. Reordering the list means updating
                    // this line and the setState below.
                    controlMethod = state == 0 ? ControlMethod.MOUSE : ControlMethod.KEYBOARD;
                    sendConfig();
                });
        // Maps the stored method back to its option index. onChanged then fills methodValue with
        // that option's text.
        methodInput.setState(controlMethod == ControlMethod.MOUSE ? 0 : 1);
        methodInput.onChanged();
        addRenderableWidget(methodInput);
        // Each row moves down rowH + gap = 26 pixels. Starting at guiTop + 28, the six rows begin
        // at 28, 54, 80, 106, 132 and 158.
        y += rowH + gap;

        // Mouse sensitivity (5..80).
        Label sensitivityValue = new Label(valueLeft + 4, y + 5, Component.empty()).withShadow();
        addRenderableWidget(sensitivityValue);
        // ScrollInput's range excludes its end, so + 1 keeps MAX_MOUSE_SENSITIVITY selectable.
        ScrollInput sensitivityInput = new ScrollInput(valueLeft, y, VALUE_W, rowH)
                .withRange(ControlStickBlockEntity.MIN_MOUSE_SENSITIVITY, ControlStickBlockEntity.MAX_MOUSE_SENSITIVITY + 1)
                .titled(Component.translatable("createaviation.gui.control_stick.sensitivity_title"))
                .writingTo(sensitivityValue)
                .format(v -> Component.literal(String.valueOf(v)))
                .calling(state -> {
                    mouseSensitivity = state;
                    sendConfig();
                });
        // setState does not fill the label by itself. onChanged writes the starting number into
        // sensitivityValue.
        sensitivityInput.setState(mouseSensitivity);
        sensitivityInput.onChanged();
        addRenderableWidget(sensitivityInput);
        y += rowH + gap;

        // Invert output signal.
        y = addToggleRow(valueLeft, y, rowH, gap,
                Component.translatable("createaviation.gui.control_stick.inverted_title"), invertedSignal,
                v -> { invertedSignal = v; sendConfig(); });

        // Go back when leaving the stick.
        y = addToggleRow(valueLeft, y, rowH, gap,
                Component.translatable("createaviation.gui.control_stick.go_back_title"), goBackOnQuit,
                v -> { goBackOnQuit = v; sendConfig(); });

        // Spring back to center.
        y = addToggleRow(valueLeft, y, rowH, gap,
                Component.translatable("createaviation.gui.control_stick.spring_back_title"), springBack,
                v -> { springBack = v; sendConfig(); });

        // Hide control stick HUD.
        addToggleRow(valueLeft, y, rowH, gap,
                Component.translatable("createaviation.gui.control_stick.hide_hud_title"), hideHud,
                v -> { hideHud = v; sendConfig(); });

        // Bottom left: maximum angles.
        IconButton angles = new IconButton(guiLeft + 12, guiTop + WINDOW_H - 28, AllIcons.I_CONFIG_OPEN);
        angles.setToolTip(Component.translatable("createaviation.gui.control_stick.open_angles"));
        // The angles screen reads its values from the block entity. It sees the settings sent so
        // far because sendConfig applies them locally.
        angles.withCallback(() -> minecraft.setScreen(new ControlStickAnglesScreen(blockEntity)));
        addRenderableWidget(angles);

        // Bottom-right: link slots.
        IconButton links = new IconButton(guiLeft + WINDOW_W - 56, guiTop + WINDOW_H - 28, AllIcons.I_PLACEMENT_SETTINGS);
        links.setToolTip(Component.translatable("createaviation.gui.control_stick.open_links"));
        // The position is stored first so that, when the server's menu opens on this client, the
        // ControlStickLinksMenu constructor can find this block entity through
        // ControlStickClientAccess. Sending the payload before storing it could leave an old or
        // null position in place. The screen then closes, and the menu follows when the server
        // responds.
        links.withCallback(() -> {
            // The client stores the target so it can resolve the correct block entity
            // when the links menu is created.
            ControlStickClientAccess.prepareLinksMenu(blockEntity.getBlockPos());
            PacketDistributor.sendToServer(new OpenLinksPayload(blockEntity.getBlockPos()));
            onClose();
        });
        addRenderableWidget(links);

        // Bottom-right: Exit configuration.
        IconButton confirm = new IconButton(guiLeft + WINDOW_W - 32, guiTop + WINDOW_H - 28, AllIcons.I_CONFIRM);
        // Closing needs nothing else, since every change was sent the moment it was made.
        confirm.withCallback(this::onClose);
        addRenderableWidget(confirm);
    }

    /**
     * Adds a row with a binary value (Off/On) using a {@link SelectionScrollInput}, with a label showing the current
     * value.
     */
    private int addToggleRow(int valueLeft, int y, int rowH, int gap, MutableComponent title,
            boolean initial, Consumer<Boolean> onChange) {
        Label valueLabel = new Label(valueLeft + 4, y + 5, Component.empty()).withShadow();
        addRenderableWidget(valueLabel);
        // Option 0 is off and option 1 is on, so the callback turns the index into a boolean with
        // state == 1. setState below uses the reverse mapping.
        SelectionScrollInput input = (SelectionScrollInput) new SelectionScrollInput(valueLeft, y, VALUE_W, rowH)
                .forOptions(List.of(Component.translatable("options.off"), Component.translatable("options.on")))
                .titled(title)
                .writingTo(valueLabel)
                .calling(state -> onChange.accept(state == 1));
        // onChanged shows the starting "Off" or "On" text in valueLabel, which would otherwise
        // stay empty.
        input.setState(initial ? 1 : 0);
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

        // Row titles on the left, level with their inputs.
        int y = guiTop + 33;
        int rowStep = 26;
        drawRowLabel(graphics, "createaviation.gui.control_stick.method_title", y);
        y += rowStep;
        drawRowLabel(graphics, "createaviation.gui.control_stick.sensitivity_title", y);
        y += rowStep;
        drawRowLabel(graphics, "createaviation.gui.control_stick.inverted_title", y);
        y += rowStep;
        drawRowLabel(graphics, "createaviation.gui.control_stick.go_back_title", y);
        y += rowStep;
        drawRowLabel(graphics, "createaviation.gui.control_stick.spring_back_title", y);
        y += rowStep;
        drawRowLabel(graphics, "createaviation.gui.control_stick.hide_hud_title", y);

        // Text beside the bottom-left angles button, which has only an icon.
        graphics.drawString(font, Component.translatable("createaviation.gui.control_stick.open_angles"),
                guiLeft + 34, guiTop + WINDOW_H - 23, 0x3F2F1E, false);
    }

    private void drawRowLabel(GuiGraphics graphics, String key, int y) {
        graphics.drawString(font, Component.translatable(key), guiLeft + LABEL_X, y, 0x3F2F1E, false);
    }

    /** Sends the current settings to the server and applies them instantly to the block entity. */
    private void sendConfig() {
        // The server gets the block position to locate the block entity. applyConfig updates the
        // client copy straight away, so other screens and reopened ones show the new settings
        // without waiting for a server update.
        PacketDistributor.sendToServer(new SetConfigPayload(blockEntity.getBlockPos(), controlMethod, mouseSensitivity,
                invertedSignal, goBackOnQuit, springBack, hideHud));
        blockEntity.applyConfig(controlMethod, mouseSensitivity, invertedSignal, goBackOnQuit, springBack, hideHud);
    }
}
