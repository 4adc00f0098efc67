/*
 * Static drawing helpers shared by the mail screens. drawPanel paints a two-layer framed panel
 * with a dark header strip behind the title, and drawSlots paints slot backings for a range of
 * menu slots at their own positions.
 */
package com.belrilor.createaviation.content.mail.client;

import com.simibubi.create.foundation.gui.AllGuiTextures;

import net.createmod.catnip.gui.element.BoxElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

/** Shared drawing for the mail GUIs. */
public final class MailGui {
    private MailGui() {
    }

    /** Framed panel with a gradient border and a header strip. */
    public static void drawPanel(GuiGraphics graphics, int left, int top, int width, int panelH) {
        int right = left + width;

        // The outer frame starts 2 px beyond the panel on every side, making it 4 px larger in
        // each dimension, and the inner box drawn next covers all of it but that rim.
        new BoxElement()
                .withBackground(0xFF8B7D6B)
                .gradientBorder(0xFFEDE6D8, 0xFF3F2F1E)
                .at(left - 2, top - 2)
                .withBounds(width + 4, panelH + 4)
                .render(graphics);

        new BoxElement()
                .withBackground(0xFFC6C0B4)
                .gradientBorder(0xFFF8F4EA, 0xFF6A5B48)
                .at(left, top)
                .withBounds(width, panelH)
                .render(graphics);

        // Header strip behind the title.
        graphics.fill(left + 3, top + 3, right - 3, top + 17, 0xFF5C4A35);
        // A one-pixel lighter line along the top of the header strip, inset 3 px from each side
        // like the strip.
        graphics.fill(left + 3, top + 3, right - 3, top + 4, 0xFFA89070);
    }

    /** Slot backings for a contiguous range of menu slots. */
    public static void drawSlots(GuiGraphics graphics, AbstractContainerMenu menu, int left, int top, int from, int to) {
        // The upper bound is exclusive and also clamped to the slot count, so for example from 0
        // to 9 with 5 slots draws only slots 0 to 4.
        for (int i = from; i < to && i < menu.slots.size(); i++) {
            Slot slot = menu.slots.get(i);
            // Slot x and y are relative to the menu, so the panel's left and top are added.
            AllGuiTextures.JEI_SLOT.render(graphics, left + slot.x - 1, top + slot.y - 1);
        }
    }
}
