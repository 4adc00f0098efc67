// Stand-in for Minecraft's TooltipFlag (net.minecraft.world.item.TooltipFlag): the tooltip mode, here
// only normal tooltips.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
