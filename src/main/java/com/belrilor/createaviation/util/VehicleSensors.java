package com.belrilor.createaviation.util;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Vector3d;

/**
 * Aircraft sensor views over physical velocity and orientation.
 */
public final class VehicleSensors {

    private VehicleSensors() {}

    /** Sub-level containing {@code be}, or {@code null}. */
    public static SubLevel getSubLevel(BlockEntity be) {
        return Sable.HELPER.getContaining(be);
    }

    public static boolean onVehicle(BlockEntity be) {
        return getSubLevel(be) != null;
    }

    /** Velocity at the block's center; zero when the block entity has no level. */
    public static Vec3 getWorldVelocity(BlockEntity be) {
        Level level = be.getLevel();
        if (level == null) {
            return Vec3.ZERO;
        }
        return Sable.HELPER.getVelocity(level, Vec3.atCenterOf(be.getBlockPos()));
    }

    public static float getSpeed(BlockEntity be) {
        return (float) getWorldVelocity(be).length();
    }

    /** Currently the same as {@link #getSpeed}. */
    public static float getAirspeed(BlockEntity be) {
        return getSpeed(be);
    }

    public static float getVerticalSpeed(BlockEntity be) {
        return (float) getWorldVelocity(be).y;
    }

    /**
     * Orientation for client rendering: the last pose slerped towards the current
     * logical pose by {@code partialTicks}, clamped to {@code [0, 1]}.
     */
    public static Quaterniondc getRenderOrientation(SubLevel sub, float partialTicks) {
        float t = Mth.clamp(partialTicks, 0.0F, 1.0F);
        Quaterniondc from = sub.lastPose().orientation();
        Quaterniondc to = sub.logicalPose().orientation();
        // At either end this returns the pose's own quaternion rather than a new one.
        if (t <= 0.0F) {
            return from;
        }
        if (t >= 1.0F) {
            return to;
        }
        return new Quaterniond(from).slerp(to, t);
    }

    /**
     * {@code [pitch, roll]} in radians, both derived from the body-space up vector.
     * The roll is the dial bank angle (see {@link #getDialLevelAngle}) and keeps
     * {@code previousRoll} when the dial projection is too short to be reliable.
     * Returns {@code [0, 0]} when the block is not on a sub-level.
     */
    public static float[] getAttitude(BlockEntity be, Direction facing, float previousRoll) {
        // A partial tick of 1 selects the current logical pose.
        return getAttitude(be, facing, previousRoll, 1.0F);
    }

    /** {@link #getAttitude(BlockEntity, Direction, float)} at a render partial tick. */
    public static float[] getAttitude(BlockEntity be, Direction facing, float previousRoll,
                                      float partialTicks) {
        SubLevel sub = getSubLevel(be);
        if (sub == null) {
            return new float[] {0f, 0f};
        }
        Vector3d up = new Vector3d(0, 1, 0);
        // Maps world up into body space. With an identity orientation it stays (0, 1, 0), giving
        // pitch 0 and roll 0.
        getRenderOrientation(sub, partialTicks).transformInverse(up);
        // Pitch is the tilt of body up toward the dial's forward axis, the FACING direction (-Z for
        // UP and DOWN, as dialRight keeps +X for them). The floor keeps the second atan2 argument
        // positive, so pitch stays within plus or minus pi/2.
        Vector3d forward = facing.getStepY() == 0 ? new Vector3d(facing.getStepX(), 0, facing.getStepZ()) : new Vector3d(0, 0, -1);
        double ahead = up.dot(forward);
        float pitch = (float) Math.atan2(ahead, Math.sqrt(Math.max(up.lengthSquared() - ahead * ahead, 1e-12)));

        float roll = dialLevelFromUp(up, facing, previousRoll);
        return new float[] {pitch, roll};
    }

    /**
     * Dial bank angle only, in radians. Returns {@code 0} when the block is not on a
     * sub-level and {@code previous} when the dial projection is degenerate.
     */
    public static float getDialLevelAngle(BlockEntity be, Direction facing, float previous) {
        return getDialLevelAngle(be, facing, previous, 1.0F);
    }

    /** {@link #getDialLevelAngle(BlockEntity, Direction, float)} at a render partial tick. */
    public static float getDialLevelAngle(BlockEntity be, Direction facing, float previous,
                                          float partialTicks) {
        SubLevel sub = getSubLevel(be);
        if (sub == null) {
            return 0f;
        }
        Vector3d up = new Vector3d(0, 1, 0);
        getRenderOrientation(sub, partialTicks).transformInverse(up);
        return dialLevelFromUp(up, facing, previous);
    }

    /**
     * Bank in the dial plane of {@code facing}, from the body-space up vector.
     */
    private static float dialLevelFromUp(Vector3d up, Direction facing, float previous) {
        Vector3d right = dialRight(facing);
        Vector3d dialUp = new Vector3d(0, 1, 0);

        double x = up.dot(right);
        double y = up.dot(dialUp);
        double len = Math.sqrt(x * x + y * y);
        // Projection too short for a stable angle: keep the previous value.
        if (len < 0.12) {
            return previous;
        }
        // Positive when up leans toward the dial's right axis. For example, x 0.5 and y 0.866 give
        // about 0.5236 rad (30 degrees).
        return (float) Math.atan2(x, y);
    }

    /**
     * Screen-right axis of a dial facing {@code facing}; any other direction uses +X.
     */
    private static Vector3d dialRight(Direction facing) {
        // NORTH, UP and DOWN all fall to +X.
        return switch (facing) {
            case SOUTH -> new Vector3d(-1, 0, 0);
            case WEST -> new Vector3d(0, 0, -1);
            case EAST -> new Vector3d(0, 0, 1);
            default -> new Vector3d(1, 0, 0);
        };
    }

    /** Sub-level pitch for a north-facing dial. See {@link #getAttitude}. */
    public static double getPitch(BlockEntity be) {
        // Passing 0 as the previous roll means a degenerate projection yields 0.
        return getAttitude(be, Direction.NORTH, 0f)[0];
    }

    /** Sub-level bank angle for a north-facing dial. See {@link #getDialLevelAngle}. */
    public static double getRoll(BlockEntity be) {
        return getDialLevelAngle(be, Direction.NORTH, 0f);
    }

    /**
     * Moves {@code current} towards {@code target} (radians) over the shortest arc
     * by the fraction {@code t}.
     */
    public static float rotLerpRad(float current, float target, float t) {
        // Wrapping in degrees picks the shorter way round. From 3.0 to -3.0 rad, the raw -343.8
        // degrees wraps to 16.2 degrees, crossing pi. The result is not wrapped back into [-pi,
        // pi].
        float deltaDeg = Mth.wrapDegrees((target - current) * Mth.RAD_TO_DEG);
        return current + deltaDeg * Mth.DEG_TO_RAD * t;
    }
}
