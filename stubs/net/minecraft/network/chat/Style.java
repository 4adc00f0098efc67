// Stand-in for Minecraft's Style (net.minecraft.network.chat.Style): a text style; the mod only
// sets colours (through ChatFormatting).
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null);
    private final TextColor color;

    private Style(TextColor color) { this.color = color; }

    public Style applyFormat(ChatFormatting format) {
        return format.getColor() != null ? new Style(TextColor.fromRgb(format.getColor())) : this;
    }

    @Override
    public boolean equals(Object o) { return o instanceof Style s && Objects.equals(s.color, color); }

    @Override
    public int hashCode() { return Objects.hashCode(color); }
}
