package com.belrilor.createaviation.content.mail.client;

import com.belrilor.createaviation.content.mail.PackageBlockEntity;
import com.belrilor.createaviation.content.mail.PackageMenu;
import com.belrilor.createaviation.network.SealMailPayload;
import com.belrilor.createaviation.network.UpdateMailFieldsPayload;
import com.simibubi.create.foundation.gui.AllGuiTextures;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.menu.AbstractSimiContainerScreen;
import com.simibubi.create.foundation.gui.widget.IconButton;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public class PackageScreen extends AbstractSimiContainerScreen<PackageMenu> {

	private PaperFieldWidget playerBox;
	private PaperFieldWidget addressBox;
	private List<Rect2i> extraAreas = Collections.emptyList();
	private long lastSync;

	public PackageScreen(PackageMenu menu, Inventory inv, Component title) {
		super(menu, inv, title);
	}

	@Override
	protected void init() {
		// The window is set before super.init(), which centres the screen and sets leftPos/topPos
		// from this size. The extra 4 is the gap above the player inventory.
		setWindowSize(176, PackageMenu.PANEL_H + AllGuiTextures.PLAYER_INVENTORY.getHeight() + 4);
		super.init();

		// When the package is sealed, both fields are read-only and the button only closes the
		// screen.
		boolean editable = !menu.isSealedView();
		PackageBlockEntity be = menu.getBlockEntity();

		// "To:" player name
		playerBox = new PaperFieldWidget(leftPos + 78, topPos + 30, 90, 16,
			be.getDestPlayer(), 32, editable, this::syncFields);
		addRenderableWidget(playerBox);

		// "Address:" one-line description
		addressBox = new PaperFieldWidget(leftPos + 78, topPos + 58, 90, 16,
			be.getAddress(), 128, editable, this::syncFields);
		addRenderableWidget(addressBox);

		// seal / close button at the bottom-end of the paper
		IconButton button = new IconButton(leftPos + imageWidth - 33, topPos + PackageMenu.PANEL_H - 24, AllIcons.I_CONFIRM);
		// The sync is forced because a rate-limited send may have skipped the last edits. It goes
		// out before SealMailPayload so the server has the final text when it seals.
		if (editable) {
			button.setToolTip(Component.translatable("createaviation.gui.mail.seal_package"));
			button.withCallback(() -> {
				syncFields(true);
				PacketDistributor.sendToServer(new SealMailPayload(be.getBlockPos()));
				onClose();
			});
		} else {
			button.withCallback(this::onClose);
		}
		addRenderableWidget(button);

		// This is built after super.init() because leftPos and topPos are only set there. It
		// covers the whole window.
		extraAreas = List.of(new Rect2i(leftPos, topPos, imageWidth, imageHeight));
	}

	private void syncFields() {
		syncFields(false);
	}

	/*
	 * Push the edited text fields to the server (rate-limited so every typed
	 * character doesn't fire a packet), triggered from the fields' onChange.
	 * Closing the screen forces one last send.
	 */
	private void syncFields(boolean force) {
		if (menu.isSealedView())
			return;
		long now = System.currentTimeMillis();
		// Edits within 250 ms of the last send are not sent. For example, keys at 0, 100 and 300
		// ms send only at 0 and 300.
		if (!force && now - lastSync < 250)
			return;
		// The timestamp is taken only when a packet actually goes out.
		lastSync = now;
		PacketDistributor.sendToServer(new UpdateMailFieldsPayload(menu.getBlockEntity().getBlockPos(),
			playerBox.getValue(), addressBox.getValue(), ""));
	}

	/** Closing an editable package (Escape, the inventory key or the server) sends the last edits. */
	@Override
	public void removed() {
		syncFields(true);
		super.removed();
	}

	@Override
	protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		int panelH = PackageMenu.PANEL_H;
		MailGui.drawPanel(graphics, leftPos, topPos, imageWidth, panelH);

		// header title
		graphics.drawCenteredString(font, title, leftPos + imageWidth / 2, topPos + 6, 0xFFF0E6D2);

		// 3x3 contents grid
		graphics.drawString(font, Component.translatable("createaviation.gui.mail.contents"),
			leftPos + 16, topPos + 18, MailGuiColors.DEFAULT_INK, false);

		// labels for the writable paper
		graphics.drawString(font, Component.translatable("createaviation.gui.mail.player"),
			leftPos + 78, topPos + 20, MailGuiColors.DEFAULT_INK, false);
		graphics.drawString(font, Component.translatable("createaviation.gui.mail.address"),
			leftPos + 78, topPos + 48, MailGuiColors.DEFAULT_INK, false);

		// seal control label
		if (!menu.isSealedView()) {
			graphics.drawString(font, Component.translatable("createaviation.gui.mail.seal_package"),
				leftPos + 12, topPos + panelH - 18, MailGuiColors.DEFAULT_INK, false);
		}

		MailGui.drawSlots(graphics, menu, leftPos, topPos, 0, PackageBlockEntity.SIZE);

		// The inventory sits 4 px below the panel, matching the gap added in setWindowSize.
		renderPlayerInventory(graphics, leftPos, topPos + panelH + 4);
	}

	/**
	 * This is left empty so the default container labels are not drawn over the panel.
	 */
	@Override
	protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
		// Labels are drawn in renderBg.
	}

	@Override
	public List<Rect2i> getExtraAreas() {
		return extraAreas;
	}
}
