// Stand-in for Minecraft's TooltipFlag (net.minecraft.world.item.TooltipFlag): normal or advanced
// (F3+H) tooltips.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;
    TooltipFlag ADVANCED = () -> true;

    boolean isAdvanced();
}
