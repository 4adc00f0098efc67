// Stand-in for Minecraft's Containers (net.minecraft.world.Containers): dropping a container's
// stacks into the world (recorded in the level's dropped items), which empties its slots.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public static void dropContents(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            if (!stack.isEmpty())
                level.droppedItems.add(new Level.DroppedItem(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                        stack.split(stack.getCount())));
        }
    }
}
