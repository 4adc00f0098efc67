// Stand-in for Create's Label (com.simibubi.create.foundation.gui.widget.Label): a line of text on a
// screen; scroll inputs write their value into one. It takes no clicks or scrolls.
package com.simibubi.create.foundation.gui.widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class Label extends AbstractWidget {
    public Component text;
    public boolean hasShadow;
    public int color = 0xFFFFFF;

    public Label(int x, int y, Component text) {
        super(x, y, Minecraft.getInstance().font.width(text), 10, Component.empty());
        this.text = text;
        this.active = false;
    }

    public Label withShadow() {
        this.hasShadow = true;
        return this;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawString(Minecraft.getInstance().font, text, getX(), getY(), color, hasShadow);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
