// Stand-in for Minecraft's ChatFormatting (net.minecraft.ChatFormatting): the text colours the mod
// uses, with Minecraft's codes and RGB values.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY('8', 0x555555),
    GRAY('7', 0xAAAAAA),
    GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF),
    WHITE('f', 0xFFFFFF);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    public Integer getColor() { return color; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
