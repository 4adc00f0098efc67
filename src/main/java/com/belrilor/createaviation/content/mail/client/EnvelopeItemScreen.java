/*
 * Client screen for a held envelope that shows its letter, ink style, destination player and
 * address from the menu's stack, with a confirm button that only closes the screen. init sizes the
 * window to the menu panel plus the player inventory, then places a read-only letter widget and
 * the button. renderBg redraws the panel, labels and values from the same stack every frame. The
 * whole window is reported through getExtraAreas.
 */
package com.belrilor.createaviation.content.mail.client;

import com.belrilor.createaviation.content.mail.EnvelopeItemMenu;
import com.belrilor.createaviation.content.mail.MailData;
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

/** Read-only view of a held envelope item. */
public class EnvelopeItemScreen extends AbstractSimiContainerScreen<EnvelopeItemMenu> {
    /**
     * Empty until init runs, then the full window rectangle.
     */
    private List<Rect2i> extraAreas = Collections.emptyList();

    public EnvelopeItemScreen(EnvelopeItemMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void init() {
        // The window is the menu's panel plus the player inventory plus a 4 px gap.
        setWindowSize(176, EnvelopeItemMenu.PANEL_H + AllGuiTextures.PLAYER_INVENTORY.getHeight() + 4);
        // super.init must follow setWindowSize, because the leftPos and topPos used below are
        // centered from the window size.
        super.init();

        var stack = menu.getMailStack();
        PaperLetterWidget letter = new PaperLetterWidget(leftPos + 8, topPos + 28, 100, 88,
                MailData.getLetter(stack), false, () -> {});
        letter.setInkStyle(MailData.getInkColor(stack), MailData.isGlowing(stack));
        addRenderableWidget(letter);

        IconButton close = new IconButton(leftPos + imageWidth - 33, topPos + EnvelopeItemMenu.PANEL_H - 24, AllIcons.I_CONFIRM);
        close.withCallback(this::onClose);
        addRenderableWidget(close);

        // Built after super.init so the rectangle uses the final window position.
        extraAreas = List.of(new Rect2i(leftPos, topPos, imageWidth, imageHeight));
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int panelH = EnvelopeItemMenu.PANEL_H;
        MailGui.drawPanel(graphics, leftPos, topPos, imageWidth, panelH);

        graphics.drawCenteredString(font, title, leftPos + imageWidth / 2, topPos + 6, 0xFFF0E6D2);

        var stack = menu.getMailStack();
        graphics.drawString(font, Component.translatable("createaviation.gui.mail.letter"), leftPos + 8, topPos + 18, MailGuiColors.DEFAULT_INK, false);
        graphics.drawString(font, Component.translatable("createaviation.gui.mail.player"), leftPos + 114, topPos + 28, MailGuiColors.DEFAULT_INK, false);
        // Values use a darker brown than the labels and show "-" when missing.
        graphics.drawString(font, blank(MailData.getDestPlayer(stack)), leftPos + 114, topPos + 40, 0x5A4630, false);
        graphics.drawString(font, Component.translatable("createaviation.gui.mail.address"), leftPos + 114, topPos + 56, MailGuiColors.DEFAULT_INK, false);
        graphics.drawString(font, blank(MailData.getAddress(stack)), leftPos + 114, topPos + 68, 0x5A4630, false);

        // The inventory sits 4 px below the panel, matching the gap added to the window height in
        // init.
        renderPlayerInventory(graphics, leftPos, topPos + panelH + 4);
    }

    private static String blank(String s) {
        return s == null || s.isEmpty() ? "-" : s;
    }

    /**
     * Left empty so the default title and inventory labels are not drawn over the custom panel;
     * the title is drawn in renderBg instead.
     */
    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    @Override
    public List<Rect2i> getExtraAreas() {
        return extraAreas;
    }
}
