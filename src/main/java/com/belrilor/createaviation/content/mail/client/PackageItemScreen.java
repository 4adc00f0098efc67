/*
 * Client screen for a held package that shows its destination player and address from the menu's
 * stack, slot backings for the package contents and the player inventory, with a confirm button
 * that only closes the screen. Like the other mail screens, it sizes the window to the menu panel
 * plus the inventory and a 4 px gap. It draws everything in renderBg and reports the whole window
 * through getExtraAreas.
 */
package com.belrilor.createaviation.content.mail.client;

import com.belrilor.createaviation.content.mail.MailData;
import com.belrilor.createaviation.content.mail.PackageBlockEntity;
import com.belrilor.createaviation.content.mail.PackageItemMenu;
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

/** Package view, opened from a held sealed or open package with shift-use. */
public class PackageItemScreen extends AbstractSimiContainerScreen<PackageItemMenu> {
    /**
     * Empty until init runs, then the full window rectangle.
     */
    private List<Rect2i> extraAreas = Collections.emptyList();

    public PackageItemScreen(PackageItemMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void init() {
        setWindowSize(176, PackageItemMenu.PANEL_H + AllGuiTextures.PLAYER_INVENTORY.getHeight() + 4);
        // setWindowSize must come first, because super.init centers leftPos and topPos from it.
        super.init();

        IconButton close = new IconButton(leftPos + imageWidth - 33, topPos + PackageItemMenu.PANEL_H - 24, AllIcons.I_CONFIRM);
        close.withCallback(this::onClose);
        addRenderableWidget(close);

        extraAreas = List.of(new Rect2i(leftPos, topPos, imageWidth, imageHeight));
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int panelH = PackageItemMenu.PANEL_H;
        MailGui.drawPanel(graphics, leftPos, topPos, imageWidth, panelH);

        graphics.drawCenteredString(font, title, leftPos + imageWidth / 2, topPos + 6, 0xFFF0E6D2);

        // The stack is read every frame, so changes to it show without reopening the screen.
        var stack = menu.getMailStack();
        graphics.drawString(font, Component.translatable("createaviation.gui.mail.player"), leftPos + 78, topPos + 28, MailGuiColors.DEFAULT_INK, false);
        // Missing values display as "-" through blank.
        graphics.drawString(font, blank(MailData.getDestPlayer(stack)), leftPos + 78, topPos + 40, 0x5A4630, false);
        graphics.drawString(font, Component.translatable("createaviation.gui.mail.address"), leftPos + 78, topPos + 56, MailGuiColors.DEFAULT_INK, false);
        graphics.drawString(font, blank(MailData.getAddress(stack)), leftPos + 78, topPos + 68, 0x5A4630, false);

        // Draws backings for the content slots, which come first in the menu.
        MailGui.drawSlots(graphics, menu, leftPos, topPos, 0, PackageBlockEntity.SIZE);

        // The inventory sits 4 px below the panel, matching the gap added to the window height in
        // init.
        renderPlayerInventory(graphics, leftPos, topPos + panelH + 4);
    }

    private static String blank(String s) {
        return s == null || s.isEmpty() ? "-" : s;
    }

    /**
     * Left empty so the default title and inventory labels are not drawn over the custom panel;
     * the title is drawn in renderBg.
     */
    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    @Override
    public List<Rect2i> getExtraAreas() {
        return extraAreas;
    }
}
