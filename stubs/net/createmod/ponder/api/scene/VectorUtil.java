// Stand-in for Ponder's VectorUtil (net.createmod.ponder.api.scene.VectorUtil): scene vectors.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public interface VectorUtil {
    Vec3 blockSurface(BlockPos pos, Direction face);
}
