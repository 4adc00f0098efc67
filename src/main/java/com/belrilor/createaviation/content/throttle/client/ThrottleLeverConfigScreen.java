/*
 * Main settings screen for a throttle lever: sensitivity plus four on/off options. Values are
 * copied from the block entity at construction. Any change immediately applies the full config
 * locally and sends it to the server at the block's position. The bottom row links to the angles
 * screen, asks the server to open the links menu, or simply closes. Angle values are never held
 * here; they are re-read from the block entity on each send.
 */
package com.belrilor.createaviation.content.throttle.client;

import com.belrilor.createaviation.content.throttle.ThrottleLeverBlockEntity;
import com.belrilor.createaviation.content.throttle.ThrottleLeverClientAccess;
import com.belrilor.createaviation.network.ThrottleLeverPayloads;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.widget.IconButton;
import com.simibubi.create.foundation.gui.widget.Label;
import com.simibubi.create.foundation.gui.widget.ScrollInput;
import com.simibubi.create.foundation.gui.widget.SelectionScrollInput;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.createmod.catnip.gui.element.BoxElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.neoforge.network.PacketDistributor;

public class ThrottleLeverConfigScreen extends AbstractSimiScreen {

	private static final int WINDOW_W = 256;
	private static final int WINDOW_H = 176;
	private static final int LABEL_X = 12;
	private static final int VALUE_X = 128;
	private static final int VALUE_W = 110;

	private final ThrottleLeverBlockEntity blockEntity;

	/**
	 * Editable copies of the five settings shown on this screen; sendConfig pairs them with the
	 * angles stored in the block entity.
	 */
	private int sensitivity;
	private boolean invertedSignal;
	private boolean goBackOnQuit;
	private boolean springBack;
	private boolean hideHud;

	public ThrottleLeverConfigScreen(ThrottleLeverBlockEntity blockEntity) {
		super(Component.translatable("createaviation.gui.throttle_lever.config"));
		this.blockEntity = blockEntity;
		sensitivity = blockEntity.getSensitivity();
		invertedSignal = blockEntity.isInvertedSignal();
		goBackOnQuit = blockEntity.isGoBackOnQuit();
		springBack = blockEntity.isSpringBack();
		hideHud = blockEntity.isHideHud();
	}

	@Override
	protected void init() {
		// The window size has to be set before super.init, because the widget coordinates below
		// are computed from guiLeft and guiTop.
		setWindowSize(WINDOW_W, WINDOW_H);
		super.init();

		int valueLeft = guiLeft + VALUE_X;
		int y = guiTop + 28;
		int rowH = 20;
		int gap = 6;

		// Sensitivity row, limited to MIN_SENSITIVITY through MAX_SENSITIVITY inclusive;
		// addScrollRow adds the +1 for ScrollInput's exclusive bound.
		y = addScrollRow(valueLeft, y, rowH, gap, Component.translatable("createaviation.gui.throttle_lever.sensitivity_title"), sensitivity, ThrottleLeverBlockEntity.MIN_SENSITIVITY, ThrottleLeverBlockEntity.MAX_SENSITIVITY, v -> {
			sensitivity = v;
			sendConfig();
		});
		// Each toggle writes its field and then sends the whole config, so the server always
		// receives all five settings together.
		y = addToggleRow(valueLeft, y, rowH, gap, Component.translatable("createaviation.gui.throttle_lever.inverted_title"), invertedSignal, v -> {
			invertedSignal = v;
			sendConfig();
		});
		y = addToggleRow(valueLeft, y, rowH, gap, Component.translatable("createaviation.gui.throttle_lever.go_back_title"), goBackOnQuit, v -> {
			goBackOnQuit = v;
			sendConfig();
		});
		y = addToggleRow(valueLeft, y, rowH, gap, Component.translatable("createaviation.gui.throttle_lever.spring_back_title"), springBack, v -> {
			springBack = v;
			sendConfig();
		});
		addToggleRow(valueLeft, y, rowH, gap, Component.translatable("createaviation.gui.throttle_lever.hide_hud_title"), hideHud, v -> {
			hideHud = v;
			sendConfig();
		});

		IconButton angles = new IconButton(guiLeft + LABEL_X, guiTop + WINDOW_H - 28, AllIcons.I_CONFIG_OPEN);
		angles.setToolTip(Component.translatable("createaviation.gui.throttle_lever.open_angles"));
		// Opens the angles screen without saving first; every earlier change on this screen has
		// already been sent.
		angles.withCallback(() -> minecraft.setScreen(new ThrottleLeverAnglesScreen(blockEntity)));
		addRenderableWidget(angles);

		IconButton links = new IconButton(guiLeft + WINDOW_W - 56, guiTop + WINDOW_H - 28, AllIcons.I_PLACEMENT_SETTINGS);
		links.setToolTip(Component.translatable("createaviation.gui.throttle_lever.open_links"));
		// The position is stored in ThrottleLeverClientAccess before the OpenLinks request goes to
		// the server, and then this screen is closed.
		links.withCallback(() -> {
			ThrottleLeverClientAccess.prepareLinksMenu(blockEntity.getBlockPos());
			PacketDistributor.sendToServer(new ThrottleLeverPayloads.OpenLinks(blockEntity.getBlockPos()));
			onClose();
		});
		addRenderableWidget(links);

		IconButton confirm = new IconButton(guiLeft + WINDOW_W - 32, guiTop + WINDOW_H - 28, AllIcons.I_CONFIRM);
		// Confirm only closes the screen, because each change was already applied and sent when it
		// was made.
		confirm.withCallback(this::onClose);
		addRenderableWidget(confirm);
	}

	private int addScrollRow(int valueLeft, int y, int rowH, int gap, MutableComponent title,
		int initial, int min, int max, IntConsumer onChange) {
		Label valueLabel = new Label(valueLeft + 4, y + 5, Component.empty()).withShadow();
		addRenderableWidget(valueLabel);
		// The maximum is passed as max + 1 because ScrollInput excludes its upper bound. For
		// example, min 1 and max 10 offer the values 1 through 10.
		ScrollInput input = new ScrollInput(valueLeft, y, VALUE_W, rowH).withRange(min, max + 1)
			.titled(title)
			.writingTo(valueLabel)
			.format(v -> Component.literal(String.valueOf(v)))
			.calling(v -> onChange.accept(v));
		input.setState(initial);
		input.onChanged();
		addRenderableWidget(input);
		return y + rowH + gap;
	}

	/**
	 * Two-option selector: index 0 is "off" and index 1 is "on". The callback turns the index into
	 * a boolean, so any state other than 1 reads as false.
	 */
	private int addToggleRow(int valueLeft, int y, int rowH, int gap, MutableComponent title,
		boolean initial, Consumer<Boolean> onChange) {
		Label valueLabel = new Label(valueLeft + 4, y + 5, Component.empty()).withShadow();
		addRenderableWidget(valueLabel);
		// The cast is needed because the chained builder calls return the ScrollInput base type.
		SelectionScrollInput input = (SelectionScrollInput) new SelectionScrollInput(valueLeft, y, VALUE_W, rowH)
			.forOptions(List.of(Component.translatable("options.off"), Component.translatable("options.on")))
			.titled(title)
			.writingTo(valueLabel)
			.calling(state -> onChange.accept(state == 1));
		// The boolean maps to an option index, and onChanged then writes the matching "on" or
		// "off" text into the label.
		input.setState(initial ? 1 : 0);
		input.onChanged();
		addRenderableWidget(input);
		return y + rowH + gap;
	}

	@Override
	protected void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
		new BoxElement().withBackground(0xFF8B7D6B)
			.gradientBorder(0xFFEDE6D8, 0xFF3F2F1E)
			.at(guiLeft - 2, guiTop - 2)
			.withBounds(WINDOW_W + 4, WINDOW_H + 4)
			.render(graphics);
		new BoxElement().withBackground(0xFFC6C0B4)
			.gradientBorder(0xFFF8F4EA, 0xFF6A5B48)
			.at(guiLeft, guiTop)
			.withBounds(WINDOW_W, WINDOW_H)
			.render(graphics);
		graphics.fill(guiLeft + 4, guiTop + 4, guiLeft + WINDOW_W - 4, guiTop + 20, 0xFF5C4A35);
		graphics.fill(guiLeft + 4, guiTop + 4, guiLeft + WINDOW_W - 4, guiTop + 5, 0xFFC4A574);

		graphics.drawCenteredString(font, title, guiLeft + WINDOW_W / 2, guiTop + 8, 0xFFF0E6D2);

		// The order must match the rows created in init. The 26 px step and the +33 start align
		// each name with its value label at row y + 5.
		String[] labels = {
			"createaviation.gui.throttle_lever.sensitivity_title",
			"createaviation.gui.throttle_lever.inverted_title",
			"createaviation.gui.throttle_lever.go_back_title",
			"createaviation.gui.throttle_lever.spring_back_title",
			"createaviation.gui.throttle_lever.hide_hud_title"
		};
		int y = guiTop + 33;
		for (String key : labels) {
			graphics.drawString(font, Component.translatable(key), guiLeft + LABEL_X, y, 0x3F2F1E, false);
			y += 26;
		}
	}

	private void sendConfig() {
		// Angles come from the block entity rather than from fields, so values saved by the angles
		// screen are sent again unchanged.
		blockEntity.applyConfig(
			sensitivity, invertedSignal, goBackOnQuit, springBack, hideHud,
			blockEntity.getThrottleMaxAngle(), blockEntity.getFlapsMaxAngle(), blockEntity.getSpoilerMaxAngle(),
			blockEntity.getParkMaxAngle(), blockEntity.getGearMaxAngle(), blockEntity.getButtonMaxAngle());
		PacketDistributor.sendToServer(new ThrottleLeverPayloads.Config(
			blockEntity.getBlockPos(),
			sensitivity, invertedSignal, goBackOnQuit, springBack, hideHud,
			blockEntity.getThrottleMaxAngle(), blockEntity.getFlapsMaxAngle(), blockEntity.getSpoilerMaxAngle(),
			blockEntity.getParkMaxAngle(), blockEntity.getGearMaxAngle(), blockEntity.getButtonMaxAngle()));
	}
}
