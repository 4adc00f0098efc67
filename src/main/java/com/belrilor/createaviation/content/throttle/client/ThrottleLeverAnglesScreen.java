/*
 * Screen for editing six maximum angles on a throttle lever block entity: throttle, flaps,
 * spoiler, park, gear and button. It copies the current values from the block entity when it is
 * built and shows one scroll row per angle. Every scroll step writes the new value into its field,
 * applies the full config to the block entity on the client and sends the same config to the
 * server. Both bottom buttons save once more and return to ThrottleLeverConfigScreen.
 */
package com.belrilor.createaviation.content.throttle.client;

import com.belrilor.createaviation.content.throttle.ThrottleLeverBlockEntity;
import com.belrilor.createaviation.network.ThrottleLeverPayloads;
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

public class ThrottleLeverAnglesScreen extends AbstractSimiScreen {

	private static final int WINDOW_W = 256;
	private static final int WINDOW_H = 202;
	private static final int LABEL_X = 12;
	private static final int VALUE_X = 148;
	private static final int VALUE_W = 90;

	private final ThrottleLeverBlockEntity blockEntity;

	/**
	 * Working copies of the angles being edited. sendConfig sends all six together, so a change to
	 * one row also resends the others.
	 */
	private int throttleAngle;
	private int flapsAngle;
	private int spoilerAngle;
	private int parkAngle;
	private int gearAngle;
	private int buttonAngle;

	public ThrottleLeverAnglesScreen(ThrottleLeverBlockEntity blockEntity) {
		super(Component.translatable("createaviation.gui.throttle_lever.angles"));
		this.blockEntity = blockEntity;
		throttleAngle = blockEntity.getThrottleMaxAngle();
		flapsAngle = blockEntity.getFlapsMaxAngle();
		spoilerAngle = blockEntity.getSpoilerMaxAngle();
		parkAngle = blockEntity.getParkMaxAngle();
		gearAngle = blockEntity.getGearMaxAngle();
		buttonAngle = blockEntity.getButtonMaxAngle();
	}

	@Override
	protected void init() {
		// The window size must be set before super.init, which places guiLeft and guiTop from it;
		// every widget position below depends on those two values.
		setWindowSize(WINDOW_W, WINDOW_H);
		super.init();

		int valueLeft = guiLeft + VALUE_X;
		int y = guiTop + 28;
		int rowH = 20;
		int gap = 6;

		// Each row returns the next row's y, giving a pitch of 20 + 6 = 26 that matches the label
		// loop in renderWindow. The row order here must match the labels array.
		y = addAngleRow(valueLeft, y, rowH, gap, "createaviation.gui.throttle_lever.angle.throttle", throttleAngle, v -> throttleAngle = v);
		y = addAngleRow(valueLeft, y, rowH, gap, "createaviation.gui.throttle_lever.angle.flaps", flapsAngle, v -> flapsAngle = v);
		y = addAngleRow(valueLeft, y, rowH, gap, "createaviation.gui.throttle_lever.angle.spoiler", spoilerAngle, v -> spoilerAngle = v);
		y = addAngleRow(valueLeft, y, rowH, gap, "createaviation.gui.throttle_lever.angle.park", parkAngle, v -> parkAngle = v);
		y = addAngleRow(valueLeft, y, rowH, gap, "createaviation.gui.throttle_lever.angle.gear", gearAngle, v -> gearAngle = v);
		addAngleRow(valueLeft, y, rowH, gap, "createaviation.gui.throttle_lever.angle.button", buttonAngle, v -> buttonAngle = v);

		// The back and confirm buttons share the same callback, so both save and then return to
		// the config screen.
		IconButton back = new IconButton(guiLeft + LABEL_X, guiTop + WINDOW_H - 28, AllIcons.I_CONFIG_BACK);
		back.setToolTip(Component.translatable("createaviation.gui.throttle_lever.angles.back"));
		back.withCallback(this::saveAndBack);
		addRenderableWidget(back);

		IconButton confirm = new IconButton(guiLeft + WINDOW_W - 32, guiTop + WINDOW_H - 28, AllIcons.I_CONFIRM);
		confirm.withCallback(this::saveAndBack);
		addRenderableWidget(confirm);
	}

	private int addAngleRow(int valueLeft, int y, int rowH, int gap, String titleKey, int initial,
		IntConsumer onChange) {
		Label valueLabel = new Label(valueLeft + 4, y + 5, Component.empty()).withShadow();
		addRenderableWidget(valueLabel);
		// ScrollInput's upper bound is exclusive, so the +1 makes MAX_MAX_ANGLE itself selectable.
		ScrollInput input = new ScrollInput(valueLeft, y, VALUE_W, rowH).withRange(ThrottleLeverBlockEntity.MIN_MAX_ANGLE, ThrottleLeverBlockEntity.MAX_MAX_ANGLE + 1)
			.titled(Component.translatable(titleKey))
			.writingTo(valueLabel)
			.format(v -> Component.literal(String.valueOf(v)))
			.calling(v -> {
				onChange.accept(v);
				// Changes are applied and sent on every scroll step, not only when the screen
				// closes.
				sendConfig();
			});
		// The initial state is set and onChanged is called so the value label shows the starting
		// angle before any scrolling.
		input.setState(initial);
		input.onChanged();
		addRenderableWidget(input);
		return y + rowH + gap;
	}

	@Override
	protected void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
		// Two nested boxes are drawn: an outer frame 2 px larger on each side, then the panel
		// itself, followed by a title strip with a 1 px highlight line.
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

		String[] labels = {
			"createaviation.gui.throttle_lever.angle.throttle",
			"createaviation.gui.throttle_lever.angle.flaps",
			"createaviation.gui.throttle_lever.angle.spoiler",
			"createaviation.gui.throttle_lever.angle.park",
			"createaviation.gui.throttle_lever.angle.gear",
			"createaviation.gui.throttle_lever.angle.button"
		};
		// guiTop + 33 is the first row's y (guiTop + 28) plus 5, which puts each name on the same
		// baseline as its value label. The 26 px step matches the row pitch.
		int y = guiTop + 33;
		for (String key : labels) {
			graphics.drawString(font, Component.translatable(key), guiLeft + LABEL_X, y, 0x3F2F1E, false);
			y += 26;
		}
	}

	private void sendConfig() {
		// Non-angle settings are read back from the block entity so that this screen changes only
		// the angles. The config is applied locally first so the rendered lever updates without
		// waiting for the server.
		blockEntity.applyConfig(
			blockEntity.getSensitivity(), blockEntity.isInvertedSignal(), blockEntity.isGoBackOnQuit(),
			blockEntity.isSpringBack(), blockEntity.isHideHud(),
			throttleAngle, flapsAngle, spoilerAngle, parkAngle, gearAngle, buttonAngle);
		PacketDistributor.sendToServer(new ThrottleLeverPayloads.Config(
			blockEntity.getBlockPos(),
			blockEntity.getSensitivity(), blockEntity.isInvertedSignal(), blockEntity.isGoBackOnQuit(),
			blockEntity.isSpringBack(), blockEntity.isHideHud(),
			throttleAngle, flapsAngle, spoilerAngle, parkAngle, gearAngle, buttonAngle));
	}

	private void saveAndBack() {
		sendConfig();
		// The config screen that reopens reads its values from the block entity again, so it shows
		// the state sendConfig just applied.
		minecraft.setScreen(new ThrottleLeverConfigScreen(blockEntity));
	}
}
