// Stand-in for Sable's SubLevel (dev.ryanhcode.sable.sublevel.SubLevel): a physics body made of some
// block positions of a level, with its last and current (logical) pose and a velocity.
package dev.ryanhcode.sable.sublevel;

import java.util.Set;

import dev.ryanhcode.sable.companion.math.Pose3d;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniondc;

public class SubLevel {
    private final Level level;
    private final Set<BlockPos> blocks;
    private final Pose3d lastPose = new Pose3d();
    private final Pose3d logicalPose = new Pose3d();
    private Vec3 velocity = Vec3.ZERO;

    // Host side: a sub-level over these positions of the level.
    public SubLevel(Level level, Set<BlockPos> blocks) {
        this.level = level;
        this.blocks = Set.copyOf(blocks);
    }

    public Pose3d lastPose() {
        return lastPose;
    }

    public Pose3d logicalPose() {
        return logicalPose;
    }

    // Host side: the current orientation becomes the last one, and this one the current one.
    public void setOrientation(Quaterniondc orientation) {
        lastPose.setOrientation(logicalPose.orientation());
        logicalPose.setOrientation(orientation);
    }

    public void setVelocity(Vec3 velocity) {
        this.velocity = velocity;
    }

    public Vec3 getVelocity() {
        return velocity;
    }

    public boolean contains(Level level, BlockPos pos) {
        return this.level == level && blocks.contains(pos);
    }
}
