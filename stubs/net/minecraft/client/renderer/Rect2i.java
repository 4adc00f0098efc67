// Stand-in for Minecraft's Rect2i (net.minecraft.client.renderer.Rect2i): an integer rectangle.
package net.minecraft.client.renderer;

public class Rect2i {
    public Rect2i(int x, int y, int width, int height) {
    }
}
