// Stand-in for Catnip's BoxElement (net.createmod.catnip.gui.element.BoxElement): a filled box with a
// two-colour border (top/left and bottom/right), drawn as fills.
package net.createmod.catnip.gui.element;

import net.minecraft.client.gui.GuiGraphics;

public class BoxElement {
    protected int background = 0xFF000000;
    protected int borderTop = 0x40FFFFFF;
    protected int borderBottom = 0x20FFFFFF;
    protected float x;
    protected float y;
    protected int width = 16;
    protected int height = 16;

    public BoxElement withBackground(int color) {
        this.background = color;
        return this;
    }

    public BoxElement gradientBorder(int top, int bottom) {
        this.borderTop = top;
        this.borderBottom = bottom;
        return this;
    }

    public BoxElement at(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public BoxElement withBounds(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Flat fills here: top and left edges take borderTop, bottom and right take borderBottom;
     * Catnip's BoxElement shades its border as a gradient.
     */
    public void render(GuiGraphics graphics) {
        int x1 = (int) x, y1 = (int) y, x2 = x1 + width, y2 = y1 + height;
        graphics.fill(x1, y1, x2, y2, background);
        graphics.fill(x1, y1, x2, y1 + 1, borderTop);
        graphics.fill(x1, y1, x1 + 1, y2, borderTop);
        graphics.fill(x1, y2 - 1, x2, y2, borderBottom);
        graphics.fill(x2 - 1, y1, x2, y2, borderBottom);
    }
}
