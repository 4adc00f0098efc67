// Stand-in for Create's AllGuiTextures (com.simibubi.create.foundation.gui.AllGuiTextures): GUI
// texture regions with their sizes, drawn with GuiGraphics.blit.
package com.simibubi.create.foundation.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public enum AllGuiTextures {
    PLAYER_INVENTORY("player_inventory", 176, 108),
    JEI_SLOT("jei/widgets", 18, 18);

    public final ResourceLocation location;
    private final int width;
    private final int height;

    AllGuiTextures(String location, int width, int height) {
        this.location = ResourceLocation.fromNamespaceAndPath("create", "textures/gui/" + location + ".png");
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void render(GuiGraphics graphics, int x, int y) {
        graphics.blit(location, x, y, 0, 0, width, height);
    }
}
