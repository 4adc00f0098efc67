package com.belrilor.createaviation.content.control.client;

import com.belrilor.createaviation.content.control.ControlChannel;
import com.belrilor.createaviation.content.control.ControlStickLinksMenu;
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
 * Channel link panel of the control stick: a framed panel with a header band and, for each active
 * channel, two beveled swatches and the channel name, above the standard player inventory.
 */
public class ControlStickLinksScreen extends AbstractSimiContainerScreen<ControlStickLinksMenu> {

    private List<Rect2i> extraAreas = Collections.emptyList();

    public ControlStickLinksScreen(ControlStickLinksMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void init() {
        int panelH = menu.getPanelHeight();
        // Layout: panel (panelH) on top with the confirm button at right-33 / panelH-24,
        // then a 4 px gap, then the player inventory.
        setWindowSize(176, panelH + AllGuiTextures.PLAYER_INVENTORY.getHeight() + 4);
        // Must follow setWindowSize, because the parent init derives leftPos and topPos from the
        // window size that the button and extraAreas then use.
        super.init();
        IconButton done = new IconButton(leftPos + imageWidth - 33, topPos + panelH - 24,
            AllIcons.I_CONFIRM);
        done.withCallback(this::onClose);
        addRenderableWidget(done);
        // Rebuilt on every init, so the area follows leftPos and topPos after a resize.
        extraAreas = List.of(new Rect2i(leftPos, topPos, imageWidth, imageHeight));
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int panelH = menu.getPanelHeight();
        // Panel: gradient frame + body + header band.
        new BoxElement().withBackground(0xff8B7D6B).gradientBorder(0xffEDE6D8, 0xff3F2F1E)
            .at(leftPos - 2, topPos - 2).withBounds(imageWidth + 4, panelH + 4).render(graphics);
        new BoxElement().withBackground(0xffC6C0B4).gradientBorder(0xffF8F4EA, 0xff6A5B48)
            .at(leftPos, topPos).withBounds(imageWidth, panelH).render(graphics);
        graphics.fill(leftPos + 3, topPos + 3, leftPos + imageWidth - 3, topPos + 18, 0xff6B5A45);
        graphics.fill(leftPos + 3, topPos + 3, leftPos + imageWidth - 3, topPos + 4, 0xffA89070);

        // Raised beveled swatches per active channel: a blue one on the left, a red one on the right.
        ControlChannel[] active = menu.getBlockEntity() != null
            ? menu.getBlockEntity().activeChannels() : ControlChannel.stickChannels();
        for (int i = 0; i < active.length; i++) {
            // Rows are 22 px apart starting 24 px below the top. The 18 px swatches start 1 px
            // higher, so names drawn at y 28 + i * 22 sit inside the row.
            int py = topPos + 24 + i * 22;
            drawBeveledSwatch(graphics, leftPos + 10, py - 1, 18, 18, 0xff3D6EA8, 0xff7EB0E8, 0xff1A3A66);
            drawBeveledSwatch(graphics, leftPos + 46, py - 1, 18, 18, 0xffA83D3D, 0xffE88888, 0xff5A1818);
        }

        // Standard Create player inventory block below the panel.
        renderPlayerInventory(graphics, leftPos, topPos + panelH + 4);
    }

    /**
     * Beveled swatch: filled block with light top/left edges, dark bottom/right edges and a faint
     * highlight line below the top edge.
     */
    private static void drawBeveledSwatch(GuiGraphics graphics, int x, int y, int w, int h,
            int inner, int topLeftBevel, int bottomRightBevel) {
        graphics.fill(x, y, x + w, y + h, inner);
        graphics.fill(x, y, x + w, y + 1, topLeftBevel);
        graphics.fill(x, y, x + 1, y + h, topLeftBevel);
        graphics.fill(x, y + h - 1, x + w, y + h, bottomRightBevel);
        graphics.fill(x + w - 1, y, x + w, y + h, bottomRightBevel);
        // & binds tighter than |, so this keeps the bevel's RGB and sets alpha to 0x55. Example:
        // 0xff7EB0E8 becomes 0x557EB0E8.
        graphics.fill(x + 1, y + 1, x + w - 1, y + 2, topLeftBevel & 0x00ffffff | 0x55000000);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawCenteredString(font, title, imageWidth / 2, 6, 0xffEDE6D8);
        // Channel names right of the swatches, one per row.
        ControlChannel[] channels = menu.getBlockEntity() != null
            ? menu.getBlockEntity().activeChannels() : ControlChannel.stickChannels();
        for (int i = 0; i < channels.length; i++) {
            Component name = Component.translatable(
                "createaviation.gui.control_stick.channel." + channels[i].getSerializedName());
            // Label coordinates are relative to the panel origin. x 72 is just right of the second
            // swatch, which ends at 64.
            graphics.drawString(font, name, 72, 28 + i * 22, 0x3F2F1E, false);
        }
    }

    @Override
    public List<Rect2i> getExtraAreas() {
        return extraAreas;
    }
}
