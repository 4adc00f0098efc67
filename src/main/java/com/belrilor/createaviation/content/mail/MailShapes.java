package com.belrilor.createaviation.content.mail;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Facing-aware hitbox shapes for mail blocks. Boxes are authored for NORTH and rotated
 * horizontally to other facings; Y is unchanged.
 */
public final class MailShapes {
    private MailShapes() {}

    /** A single AABB (16ths) remapped to {@code facing}; Y (0-16) is left as-is. */
    public static VoxelShape horizontal(Direction facing,
                                        double nx1, double ny1, double nz1, double nx2, double ny2, double nz2) {
        // SOUTH mirrors both X and Z, so a NORTH box with z 0 to 4 becomes z 12 to 16. WEST and
        // EAST swap the X and Z axes. Any other facing, including UP and DOWN, returns the NORTH
        // box.
        return switch (facing) {
            case SOUTH -> Block.box(16 - nx2, ny1, 16 - nz2, 16 - nx1, ny2, 16 - nz1);
            case WEST -> Block.box(nz1, ny1, 16 - nx2, nz2, ny2, 16 - nx1);
            case EAST -> Block.box(16 - nz2, ny1, nx1, 16 - nz1, ny2, nx2);
            default -> Block.box(nx1, ny1, nz1, nx2, ny2, nz2);
        };
    }
}
