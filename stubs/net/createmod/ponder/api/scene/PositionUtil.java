// Stand-in for Ponder's PositionUtil (net.createmod.ponder.api.scene.PositionUtil): scene positions.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;

public interface PositionUtil {
    BlockPos at(int x, int y, int z);
}
