// Stand-in for Create's IconButton (com.simibubi.create.foundation.gui.widget.IconButton): an 18 px
// button showing an icon; clicking it runs its callback.
package com.simibubi.create.foundation.gui.widget;

import com.simibubi.create.foundation.gui.AllIcons;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class IconButton extends AbstractWidget {
    protected AllIcons icon;
    protected Runnable onClick;

    public IconButton(int x, int y, AllIcons icon) {
        super(x, y, 18, 18, Component.empty());
        this.icon = icon;
    }

    public IconButton withCallback(Runnable callback) {
        this.onClick = callback;
        return this;
    }

    /**
     * Empty in this stub, so the text is dropped and no tooltip shows; Create's IconButton keeps
     * it as the button's tooltip.
     */
    public void setToolTip(Component text) {
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        if (onClick != null) onClick.run();
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        icon.render(graphics, getX() + 1, getY() + 1);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
