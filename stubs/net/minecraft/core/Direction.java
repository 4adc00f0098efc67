// Stand-in for Minecraft's Direction (net.minecraft.core.Direction): the six block faces with
// Minecraft's data values, steps and rotations.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(1, -1, "down", new Vec3i(0, -1, 0)),
    UP(0, -1, "up", new Vec3i(0, 1, 0)),
    NORTH(3, 2, "north", new Vec3i(0, 0, -1)),
    SOUTH(2, 0, "south", new Vec3i(0, 0, 1)),
    WEST(5, 1, "west", new Vec3i(-1, 0, 0)),
    EAST(4, 3, "east", new Vec3i(1, 0, 0));

    private static final Direction[] BY_2D_DATA = {SOUTH, WEST, NORTH, EAST};

    private final int oppositeIndex;
    private final int data2d;
    private final String name;
    private final Vec3i normal;

    Direction(int oppositeIndex, int data2d, String name, Vec3i normal) {
        this.oppositeIndex = oppositeIndex;
        this.data2d = data2d;
        this.name = name;
        this.normal = normal;
    }

    public static Direction from2DDataValue(int value) {
        return BY_2D_DATA[Math.abs(value % 4)];
    }

    public static Direction fromYRot(double yRot) {
        return from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5) & 3);
    }

    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        // Starting below every dot product makes a zero vector give DOWN here, since DOWN's dot of
        // 0 beats minus infinity; Minecraft starts at the smallest positive float, so a zero
        // vector gives NORTH there.
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = x * d.normal.getX() + y * d.normal.getY() + z * d.normal.getZ();
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    public Direction getOpposite() {
        return values()[oppositeIndex];
    }

    public float toYRot() {
        return (float) ((data2d & 3) * 90);
    }

    public int getStepX() {
        return normal.getX();
    }

    public int getStepY() {
        return normal.getY();
    }

    public int getStepZ() {
        return normal.getZ();
    }

    public Vec3i getNormal() {
        return normal;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
