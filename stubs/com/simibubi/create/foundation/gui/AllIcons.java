// Stand-in for Create's AllIcons (com.simibubi.create.foundation.gui.AllIcons): 16 px icons of
// Create's icon atlas.
package com.simibubi.create.foundation.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class AllIcons {
    public static final ResourceLocation ICON_ATLAS = ResourceLocation.fromNamespaceAndPath("create", "textures/gui/icons.png");

    public static final AllIcons I_CONFIRM = new AllIcons(0, 1);
    public static final AllIcons I_CONFIG_OPEN = new AllIcons(7, 2);
    public static final AllIcons I_CONFIG_BACK = new AllIcons(8, 2);
    public static final AllIcons I_PLACEMENT_SETTINGS = new AllIcons(5, 1);

    private final int iconX;
    private final int iconY;

    public AllIcons(int x, int y) {
        this.iconX = x * 16;
        this.iconY = y * 16;
    }

    public void render(GuiGraphics graphics, int x, int y) {
        graphics.blit(ICON_ATLAS, x, y, iconX, iconY, 16, 16);
    }
}
