// Stand-in for Ponder's SelectionUtil (net.createmod.ponder.api.scene.SelectionUtil): scene selections.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;

public interface SelectionUtil {
    Selection position(BlockPos pos);
}
