/*
 * Client screen for a placed envelope, filled from its block entity with a letter widget and
 * fields for the destination player and address. If the menu is not a sealed view, the widgets are
 * editable and each change calls syncFields, which sends all three values to the server at most
 * once every 250 ms. The confirm button then sends a forced update and a SealMailPayload for the
 * same position before closing. In the sealed view the widgets are read-only, no updates are sent
 * and the button only closes.
 */
package com.belrilor.createaviation.content.mail.client;

import com.belrilor.createaviation.content.mail.EnvelopeBlockEntity;
import com.belrilor.createaviation.content.mail.EnvelopeMenu;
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

/** Editor for a placed envelope; read-only once sealed. */
public class EnvelopeScreen extends AbstractSimiContainerScreen<EnvelopeMenu> {
    private PaperFieldWidget playerBox;
    private PaperFieldWidget addressBox;
    private PaperLetterWidget letter;
    private List<Rect2i> extraAreas = Collections.emptyList();
    /**
     * Time of the last sent update in epoch milliseconds; it starts at zero, so the first unforced
     * change always sends.
     */
    private long lastSync;

    public EnvelopeScreen(EnvelopeMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void init() {
        setWindowSize(176, EnvelopeMenu.PANEL_H + AllGuiTextures.PLAYER_INVENTORY.getHeight() + 4);
        super.init();

        // Read once in init, so the widgets keep this editable flag for the life of the screen.
        boolean editable = !menu.isSealedView();
        EnvelopeBlockEntity be = menu.getBlockEntity();

        // Initial values come from the client's copy of the block entity.
        letter = new PaperLetterWidget(leftPos + 8, topPos + 28, 100, 96,
                be.getLetter(), editable, this::syncFields);
        letter.setInkStyle(be.getInkColor(), be.isGlowing());
        addRenderableWidget(letter);

        playerBox = new PaperFieldWidget(leftPos + 114, topPos + 30, 54, 16,
                be.getDestPlayer(), 32, editable, this::syncFields);
        addRenderableWidget(playerBox);

        addressBox = new PaperFieldWidget(leftPos + 114, topPos + 58, 54, 16,
                be.getAddress(), 128, editable, this::syncFields);
        addRenderableWidget(addressBox);

        IconButton button = new IconButton(leftPos + imageWidth - 33, topPos + EnvelopeMenu.PANEL_H - 24, AllIcons.I_CONFIRM);
        if (editable) {
            button.setToolTip(Component.translatable("createaviation.gui.mail.seal_envelope"));
            button.withCallback(() -> {
                // The forced sync comes before the seal request so the server gets the latest text
                // for that position first.
                syncFields(true);
                PacketDistributor.sendToServer(new SealMailPayload(be.getBlockPos()));
                onClose();
            });
        } else {
            button.withCallback(this::onClose);
        }
        addRenderableWidget(button);

        extraAreas = List.of(new Rect2i(leftPos, topPos, imageWidth, imageHeight));
    }

    private void syncFields() {
        syncFields(false);
    }

    /**
     * At most one update every 250 ms unless forced. Each payload carries all three fields, and
     * closing the screen sends them once more, forced, so edits that were skipped still arrive.
     */
    private void syncFields(boolean force) {
        if (menu.isSealedView()) {
            return;
        }

        long now = System.currentTimeMillis();
        // For example, with lastSync at 1000 ms a change at 1100 ms is skipped (100 < 250), while
        // one at 1300 ms is sent.
        if (!force && now - lastSync < 250) {
            return;
        }
        // Set only when a payload is actually sent, so the window is measured from the last send,
        // not the last edit.
        lastSync = now;

        PacketDistributor.sendToServer(new UpdateMailFieldsPayload(
                menu.getBlockEntity().getBlockPos(),
                playerBox.getValue(), addressBox.getValue(), letter.getValue()));
    }

    /** Closing an editable envelope (Escape, the inventory key or the server) sends the last edits. */
    @Override
    public void removed() {
        // Forced so the final text goes out even if the last edit fell inside the 250 ms window;
        // the sealed check in syncFields keeps read-only views silent.
        syncFields(true);
        super.removed();
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int panelH = EnvelopeMenu.PANEL_H;
        MailGui.drawPanel(graphics, leftPos, topPos, imageWidth, panelH);

        graphics.drawCenteredString(font, title, leftPos + imageWidth / 2, topPos + 6, 0xFFF0E6D2);

        graphics.drawString(font, Component.translatable("createaviation.gui.mail.letter"), leftPos + 8, topPos + 18, MailGuiColors.DEFAULT_INK, false);
        graphics.drawString(font, Component.translatable("createaviation.gui.mail.player"), leftPos + 114, topPos + 20, MailGuiColors.DEFAULT_INK, false);
        graphics.drawString(font, Component.translatable("createaviation.gui.mail.address"), leftPos + 114, topPos + 48, MailGuiColors.DEFAULT_INK, false);
        // The seal prompt is drawn only while the envelope can still be edited.
        if (!menu.isSealedView()) {
            graphics.drawString(font, Component.translatable("createaviation.gui.mail.seal_envelope"), leftPos + 8, topPos + panelH - 18, MailGuiColors.DEFAULT_INK, false);
        }

        // The inventory sits 4 px below the panel, matching the gap added to the window height in
        // init.
        renderPlayerInventory(graphics, leftPos, topPos + panelH + 4);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    @Override
    public List<Rect2i> getExtraAreas() {
        return extraAreas;
    }
}
