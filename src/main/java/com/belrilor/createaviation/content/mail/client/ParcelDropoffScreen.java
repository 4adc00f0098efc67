/*
 * Shows the dropoff's storage slots on a mail panel, with the player inventory drawn 4 pixels
 * below it. init sets the window size before the base init so the screen is centred from that
 * size. It then adds a confirm button that only closes the screen and records the window
 * rectangle. renderBg draws the panel, title, slots and inventory.
 */
package com.belrilor.createaviation.content.mail.client;

import com.belrilor.createaviation.content.mail.ParcelDropoffBlockEntity;
import com.belrilor.createaviation.content.mail.ParcelDropoffMenu;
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

/*
 * The parcel dropoff: its parcel storage slots on a mail panel, above the
 * player's inventory.
 */
public class ParcelDropoffScreen extends AbstractSimiContainerScreen<ParcelDropoffMenu> {

	/**
	 * This stays empty until init runs, and then holds one rectangle covering the whole window.
	 */
	private List<Rect2i> extraAreas = Collections.emptyList();

	public ParcelDropoffScreen(ParcelDropoffMenu menu, Inventory inv, Component title) {
		super(menu, inv, title);
	}

	@Override
	protected void init() {
		// The extra 4 is the gap above the player inventory.
		setWindowSize(176, ParcelDropoffMenu.PANEL_H + AllGuiTextures.PLAYER_INVENTORY.getHeight() + 4);
		// The base init centres the window from the size set above and fills in leftPos and
		// topPos, which are used below.
		super.init();

		IconButton button = new IconButton(leftPos + imageWidth - 33, topPos + ParcelDropoffMenu.PANEL_H - 24, AllIcons.I_CONFIRM);
		button.withCallback(this::onClose);
		addRenderableWidget(button);

		// This is rebuilt on every init, so the rectangle follows the window when it is centred
		// again.
		extraAreas = List.of(new Rect2i(leftPos, topPos, imageWidth, imageHeight));
	}

	@Override
	protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		int panelH = ParcelDropoffMenu.PANEL_H;
		MailGui.drawPanel(graphics, leftPos, topPos, imageWidth, panelH);
		graphics.drawCenteredString(font, title, leftPos + imageWidth / 2, topPos + 6, 0xFFEDE6D8);

		MailGui.drawSlots(graphics, menu, leftPos, topPos, 0, ParcelDropoffBlockEntity.SIZE);
		// The 4-pixel offset matches the 4 added to the window height in init.
		renderPlayerInventory(graphics, leftPos, topPos + panelH + 4);
	}

	@Override
	protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
		// Labels are drawn in renderBg.
	}

	@Override
	public List<Rect2i> getExtraAreas() {
		return extraAreas;
	}
}
