// Stand-in for Sable's entry point (dev.ryanhcode.sable.Sable): HELPER finds the sub-level that holds
// a block and the velocity at a point (zero off sub-levels).
package dev.ryanhcode.sable;

import java.util.ArrayList;
import java.util.List;

import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public class Sable {
    public static final Helper HELPER = new Helper();

    public static class Helper {
        private final List<SubLevel> subLevels = new ArrayList<>();

        // The sub-level whose blocks hold this block entity's position, or null.
        public SubLevel getContaining(BlockEntity blockEntity) {
            return getContaining(blockEntity.getLevel(), blockEntity.getBlockPos());
        }

        public Vec3 getVelocity(Level level, Vec3 point) {
            SubLevel sub = getContaining(level, BlockPos.containing(point.x, point.y, point.z));
            return sub == null ? Vec3.ZERO : sub.getVelocity();
        }

        private SubLevel getContaining(Level level, BlockPos pos) {
            for (SubLevel sub : subLevels)
                if (sub.contains(level, pos)) return sub;
            return null;
        }

        // Host side: sub-levels come and go.
        public void add(SubLevel subLevel) {
            subLevels.add(subLevel);
        }

        public void remove(SubLevel subLevel) {
            subLevels.remove(subLevel);
        }
    }
}
