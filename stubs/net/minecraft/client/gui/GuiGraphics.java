// Stand-in for Minecraft's GuiGraphics (net.minecraft.client.gui.GuiGraphics): records what is drawn (fills,
// strings, texture blits) at its final screen position, so a run can read the screen as text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Vector3f;

public class GuiGraphics {
    public sealed interface Drawn permits Fill, Text, Blit {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) implements Drawn {
    }

    public record Text(String text, int x, int y, int color, boolean shadow) implements Drawn {
    }

    public record Blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) implements Drawn {
    }

    private final PoseStack pose = new PoseStack();
    private final List<Drawn> drawn = new ArrayList<>();

    public PoseStack pose() {
        return pose;
    }

    /**
     * Records the corners, passed through the pose and rounded, instead of drawing the fill as
     * Minecraft does.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        Vector3f a = at(Math.min(x1, x2), Math.min(y1, y2));
        Vector3f b = at(Math.max(x1, x2), Math.max(y1, y2));
        drawn.add(new Fill(Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y), color));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        Vector3f p = at(x, y);
        drawn.add(new Text(text, Math.round(p.x), Math.round(p.y), color, dropShadow));
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, Font.plain(text), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    /**
     * Records only, where Minecraft would draw the texture region; only the position goes through
     * the pose, not u, v or the size.
     */
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        Vector3f p = at(x, y);
        drawn.add(new Blit(texture, Math.round(p.x), Math.round(p.y), u, v, width, height));
    }

    // Host side: everything drawn so far, in order.
    public List<Drawn> drawn() {
        return drawn;
    }

    // Host side: the strings drawn so far, in order.
    public List<String> strings() {
        return drawn.stream().filter(d -> d instanceof Text).map(d -> ((Text) d).text()).toList();
    }

    private Vector3f at(int x, int y) {
        return pose.last().pose().transformPosition(new Vector3f(x, y, 0));
    }
}
