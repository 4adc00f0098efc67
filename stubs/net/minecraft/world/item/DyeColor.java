// Stand-in for Minecraft's DyeColor (net.minecraft.world.item.DyeColor): the 16 dye colours in the
// game's order, with their map colours and sign-text colours.
package net.minecraft.world.item;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.material.MapColor;

public enum DyeColor implements StringRepresentable {
    WHITE(0, "white", MapColor.SNOW, 0xFFFFFF),
    ORANGE(1, "orange", MapColor.COLOR_ORANGE, 0xFF681F),
    MAGENTA(2, "magenta", MapColor.COLOR_MAGENTA, 0xFF00FF),
    LIGHT_BLUE(3, "light_blue", MapColor.COLOR_LIGHT_BLUE, 0x9AC0CD),
    YELLOW(4, "yellow", MapColor.COLOR_YELLOW, 0xFFFF00),
    LIME(5, "lime", MapColor.COLOR_LIGHT_GREEN, 0xBFFF00),
    PINK(6, "pink", MapColor.COLOR_PINK, 0xFF69B4),
    GRAY(7, "gray", MapColor.COLOR_GRAY, 0x808080),
    LIGHT_GRAY(8, "light_gray", MapColor.COLOR_LIGHT_GRAY, 0xD3D3D3),
    CYAN(9, "cyan", MapColor.COLOR_CYAN, 0x00FFFF),
    PURPLE(10, "purple", MapColor.COLOR_PURPLE, 0xA020F0),
    BLUE(11, "blue", MapColor.COLOR_BLUE, 0x0000FF),
    BROWN(12, "brown", MapColor.COLOR_BROWN, 0x8B4513),
    GREEN(13, "green", MapColor.COLOR_GREEN, 0x00FF00),
    RED(14, "red", MapColor.COLOR_RED, 0xFF0000),
    BLACK(15, "black", MapColor.COLOR_BLACK, 0x000000);

    private final int id;
    private final String name;
    private final MapColor mapColor;
    private final int textColor;

    DyeColor(int id, String name, MapColor mapColor, int textColor) {
        this.id = id;
        this.name = name;
        this.mapColor = mapColor;
        this.textColor = textColor;
    }

    public int getId() { return id; }

    public MapColor getMapColor() { return mapColor; }

    public int getTextColor() { return textColor; }

    @Override
    public String getSerializedName() { return name; }
}
