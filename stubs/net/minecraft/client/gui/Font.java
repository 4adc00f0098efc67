// Stand-in for Minecraft's Font (net.minecraft.client.gui.Font): text measuring and line wrapping with a
// fixed glyph width of 6 px a character.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    // Host side: the width of every glyph.
    public static final int GLYPH_WIDTH = 6;

    public int width(String text) {
        return text.length() * GLYPH_WIDTH;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(plain(text));
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / GLYPH_WIDTH)));
    }

    // Word wrap: explicit newlines break, lines break after the last space that fits, a word longer
    // than a line breaks where the line is full.
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        int perLine = Math.max(1, maxWidth / GLYPH_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String rest = paragraph;
            while (rest.length() > perLine) {
                int cut = rest.lastIndexOf(' ', perLine);
                if (cut <= 0) {
                    lines.add(line(rest.substring(0, perLine)));
                    rest = rest.substring(perLine);
                } else {
                    lines.add(line(rest.substring(0, cut)));
                    rest = rest.substring(cut + 1);
                }
            }
            lines.add(line(rest));
        }
        return lines;
    }

    // Host side: the characters of a sequence.
    public static String plain(FormattedCharSequence text) {
        StringBuilder out = new StringBuilder();
        text.accept((position, style, codePoint) -> {
            out.appendCodePoint(codePoint);
            return true;
        });
        return out.toString();
    }

    private static FormattedCharSequence line(String text) {
        return FormattedCharSequence.forward(text, Style.EMPTY);
    }
}
