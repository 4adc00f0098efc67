// Stand-in for Catnip's FontHelper (net.createmod.catnip.lang.FontHelper): the text palettes of
// item descriptions.
package net.createmod.catnip.lang;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Style;

public final class FontHelper {
    private FontHelper() {}

    // A description palette: the style of plain text and of highlighted text.
    public record Palette(Style primary, Style highlight) {
        public static final Palette STANDARD_CREATE =
                new Palette(Style.EMPTY.applyFormat(ChatFormatting.GRAY), Style.EMPTY.applyFormat(ChatFormatting.WHITE));
    }
}
