// Stand-in for Catnip's AbstractSimiScreen (net.createmod.catnip.gui.AbstractSimiScreen): a screen
// with a window of a set size centred on it (guiLeft, guiTop), drawn by renderWindow between the
// background and the widgets.
package net.createmod.catnip.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class AbstractSimiScreen extends Screen {
    protected int windowWidth;
    protected int windowHeight;
    protected int guiLeft;
    protected int guiTop;

    protected AbstractSimiScreen(Component title) {
        super(title);
    }

    protected void setWindowSize(int width, int height) {
        windowWidth = width;
        windowHeight = height;
    }

    @Override
    protected void init() {
        guiLeft = (width - windowWidth) / 2;
        guiTop = (height - windowHeight) / 2;
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        super.renderBackground(graphics, mouseX, mouseY, partialTicks);
        renderWindow(graphics, mouseX, mouseY, partialTicks);
    }

    protected abstract void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks);
}
