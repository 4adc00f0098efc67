/*
 * Draws the channel link container screen: a beveled panel whose height comes from the menu, one
 * row per channel, and the player inventory below it. init sizes the window from the panel height
 * before calling super.init so that positions follow from that size, then adds a confirm button
 * that closes the screen. renderBg and renderLabels each fetch the channel list on their own,
 * using the block entity's active channels or all channels when the menu has no block entity, so
 * swatches and labels come out as the same number of rows.
 */
package com.belrilor.createaviation.content.throttle.client;

import com.belrilor.createaviation.content.throttle.ThrottleChannel;
import com.belrilor.createaviation.content.throttle.ThrottleLeverLinksMenu;
import com.simibubi.create.foundation.gui.AllGuiTextures;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.menu.AbstractSimiContainerScreen;
import com.simibubi.create.foundation.gui.widget.IconButton;

import java.util.Collections;
import java.util.List;

import net.createmod.catnip.gui.element.BoxElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Channel link screen: a Create-style panel with two swatches and a label per active channel,
 * above the player inventory.
 */
public class ThrottleLeverLinksScreen extends AbstractSimiContainerScreen<ThrottleLeverLinksMenu> {
    private static final int FIRST_SWATCH_X = 10;
    private static final int SECOND_SWATCH_X = 46;
    private static final int FIRST_SWATCH_W = 18;
    private static final int SECOND_SWATCH_W = 18;
    private static final int ROW_START_Y = 24;
    private static final int ROW_SPACING = 22;
    private static final int SQUARE_SIZE = 18;

    /**
     * Empty until init replaces it with the window rectangle.
     */
    private List<Rect2i> extraAreas = Collections.emptyList();

    public ThrottleLeverLinksScreen(ThrottleLeverLinksMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void init() {
        int panelHeight = menu.getPanelHeight();
        // Must run before super.init, which places leftPos and topPos from the window size; the 4
        // px gap matches the inventory offset in renderBg.
        this.setWindowSize(176, panelHeight + AllGuiTextures.PLAYER_INVENTORY.getHeight() + 4);
        super.init();
        IconButton confirm =
                new IconButton(leftPos + imageWidth - 33, topPos + panelHeight - 24, AllIcons.I_CONFIRM);
        confirm.withCallback(this::onClose);
        addRenderableWidget(confirm);
        // Built after super.init so that leftPos and topPos are already set.
        extraAreas = List.of(new Rect2i(leftPos, topPos, imageWidth, imageHeight));
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
        int panelHeight = menu.getPanelHeight();
        // The outer box is 2 px larger on each side, so it shows as a dark frame around the inner
        // box.
        new BoxElement()
                .withBackground(0xFF8B7D6B)
                .gradientBorder(0xFFEDE6D8, 0xFF3F2F1E)
                .at(leftPos - 2, topPos - 2)
                .withBounds(imageWidth + 4, panelHeight + 4)
                .render(graphics);
        new BoxElement()
                .withBackground(0xFFC6C0B4)
                .gradientBorder(0xFFF8F4EA, 0xFF6A5B48)
                .at(leftPos, topPos)
                .withBounds(imageWidth, panelHeight)
                .render(graphics);

        // Title bar strip from 3 to 18 px down, with a lighter 1 px line along its top.
        graphics.fill(leftPos + 3, topPos + 3, leftPos + imageWidth - 3, topPos + 18, 0xFF6B5A45);
        graphics.fill(leftPos + 3, topPos + 3, leftPos + imageWidth - 3, topPos + 4, 0xFFA89070);

        ThrottleChannel[] channels = menu.getBlockEntity() != null
                ? menu.getBlockEntity().activeChannels()
                : ThrottleChannel.all();
        for (int i = 0; i < channels.length; i++) {
            // Row i starts at ROW_START_Y plus 22·i; for example, the third row (i = 2) is at
            // topPos + 68.
            int y = topPos + ROW_START_Y + i * ROW_SPACING;
            // Each row has a blue swatch at x 10 and a red swatch at x 46, both drawn 1 px above
            // the row y.
            drawBeveledSwatch(graphics, leftPos + FIRST_SWATCH_X, y - 1, FIRST_SWATCH_W, SQUARE_SIZE, 0xFF3D6EA8, 0xFF7EB0E8, 0xFF1A3A66);
            drawBeveledSwatch(graphics, leftPos + SECOND_SWATCH_X, y - 1, SECOND_SWATCH_W, SQUARE_SIZE, 0xFFA83D3D, 0xFFE88888, 0xFF5A1818);
        }
        renderPlayerInventory(graphics, leftPos, topPos + panelHeight + 4);
    }

    /**
     * Draws the fill, then 1 px highlight edges on the top and left and 1 px shadow edges on the
     * bottom and right, then a faint inner highlight line.
     */
    private static void drawBeveledSwatch(GuiGraphics graphics, int x, int y, int width, int height,
                                          int fill, int highlight, int shadow) {
        graphics.fill(x, y, x + width, y + height, fill);
        graphics.fill(x, y, x + width, y + 1, highlight);
        graphics.fill(x, y, x + 1, y + height, highlight);
        graphics.fill(x, y + height - 1, x + width, y + height, shadow);
        graphics.fill(x + width - 1, y, x + width, y + height, shadow);
        // Keeps the highlight's RGB and sets its alpha to 0x55; & binds tighter than |.
        graphics.fill(x + 1, y + 1, x + width - 1, y + 2, highlight & 0xFFFFFF | 0x55000000);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawCenteredString(font, title, imageWidth / 2, 6, 0xFFEDE6D8);
        ThrottleChannel[] channels = menu.getBlockEntity() != null
                ? menu.getBlockEntity().activeChannels()
                : ThrottleChannel.all();
        for (int i = 0; i < channels.length; i++) {
            Component label = Component.translatable("createaviation.gui.throttle_lever.channel."
                    + channels[i].getSerializedName());
            // Coordinates here are relative to the panel; x 72 is right of the second swatch,
            // which ends at 64, and y 28 + 22·i lines the label up with its swatch row.
            graphics.drawString(font, label, 72, 28 + i * ROW_SPACING, 0x3F2F1E, false);
        }
    }

    @Override
    public List<Rect2i> getExtraAreas() {
        return extraAreas;
    }
}
