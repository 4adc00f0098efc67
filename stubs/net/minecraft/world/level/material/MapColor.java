// Stand-in for Minecraft's MapColor (net.minecraft.world.level.material.MapColor): a block's map
// colour, here only named.
package net.minecraft.world.level.material;

/**
 * This stub holds no id or colour value, unlike Minecraft's MapColor, so these constants differ
 * only by identity.
 */
public final class MapColor {
    public static final MapColor METAL = new MapColor();
    public static final MapColor SNOW = new MapColor();
    public static final MapColor WOOD = new MapColor();
    public static final MapColor COLOR_ORANGE = new MapColor();
    public static final MapColor COLOR_MAGENTA = new MapColor();
    public static final MapColor COLOR_LIGHT_BLUE = new MapColor();
    public static final MapColor COLOR_YELLOW = new MapColor();
    public static final MapColor COLOR_LIGHT_GREEN = new MapColor();
    public static final MapColor COLOR_PINK = new MapColor();
    public static final MapColor COLOR_GRAY = new MapColor();
    public static final MapColor COLOR_LIGHT_GRAY = new MapColor();
    public static final MapColor COLOR_CYAN = new MapColor();
    public static final MapColor COLOR_PURPLE = new MapColor();
    public static final MapColor COLOR_BLUE = new MapColor();
    public static final MapColor COLOR_BROWN = new MapColor();
    public static final MapColor COLOR_GREEN = new MapColor();
    public static final MapColor COLOR_RED = new MapColor();
    public static final MapColor COLOR_BLACK = new MapColor();
    public static final MapColor GOLD = new MapColor();

    private MapColor() {
    }
}
