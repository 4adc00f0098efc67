// Stand-in for Minecraft's DyeColor (net.minecraft.world.item.DyeColor): the 16 dye colours in the
// game's order, with their map colours and sign-text colours.
package net.minecraft.world.item;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.material.MapColor;

public enum DyeColor implements StringRepresentable {
    WHITE("white", MapColor.SNOW, 0xFFFFFF),
    ORANGE("orange", MapColor.COLOR_ORANGE, 0xFF681F),
    MAGENTA("magenta", MapColor.COLOR_MAGENTA, 0xFF00FF),
    LIGHT_BLUE("light_blue", MapColor.COLOR_LIGHT_BLUE, 0x9AC0CD),
    YELLOW("yellow", MapColor.COLOR_YELLOW, 0xFFFF00),
    LIME("lime", MapColor.COLOR_LIGHT_GREEN, 0xBFFF00),
    PINK("pink", MapColor.COLOR_PINK, 0xFF69B4),
    GRAY("gray", MapColor.COLOR_GRAY, 0x808080),
    LIGHT_GRAY("light_gray", MapColor.COLOR_LIGHT_GRAY, 0xD3D3D3),
    CYAN("cyan", MapColor.COLOR_CYAN, 0x00FFFF),
    PURPLE("purple", MapColor.COLOR_PURPLE, 0xA020F0),
    BLUE("blue", MapColor.COLOR_BLUE, 0x0000FF),
    BROWN("brown", MapColor.COLOR_BROWN, 0x8B4513),
    GREEN("green", MapColor.COLOR_GREEN, 0x00FF00),
    RED("red", MapColor.COLOR_RED, 0xFF0000),
    BLACK("black", MapColor.COLOR_BLACK, 0x000000);

    /**
     * Only the name, map colour and sign-text colour are kept, while the game's dye colour also
     * carries a numeric id, a diffuse colour and a firework colour.
     */
    private final String name;
    private final MapColor mapColor;
    private final int textColor;

    DyeColor(String name, MapColor mapColor, int textColor) {
        this.name = name;
        this.mapColor = mapColor;
        this.textColor = textColor;
    }

    public MapColor getMapColor() { return mapColor; }

    public int getTextColor() { return textColor; }

    @Override
    public String getSerializedName() { return name; }
}
