package com.belrilor.createaviation.content.instrument;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

/**
 * Re-derives the blockstate model rotation for a facing so that BlockEntities can rotate
 * their animated parts in matching model-local coordinates.
 *
 * <p><b>Convention:</b> model-local coordinates are taken in the unrotated model, i.e.
 * facing {@code NORTH}.
 */
public final class InstrumentFacing {

    private InstrumentFacing() {
    }

    /** Blockstate Y (degrees): north=0, east=90, south=180, west=270. */
    public static int blockstateY(Direction facing) {
        return switch (facing) {
            // Vertical facings fall through to 0 Y rotation.
            case SOUTH -> 180;
            case EAST  -> 90;
            case WEST  -> 270;
            default    -> 0;
        };
    }

    /** Blockstate X (degrees): up=270, down=90, horizontals=0. */
    public static int blockstateX(Direction facing) {
        return switch (facing) {
            // Only UP and DOWN tilt on X.
            case UP   -> 270;
            case DOWN -> 90;
            default   -> 0;
        };
    }

    public static Quaternionf modelRotation(Direction facing) {
        float x = blockstateX(facing) * Mth.DEG_TO_RAD;
        float y = blockstateY(facing) * Mth.DEG_TO_RAD;
        // rotateY(-yaw) then rotateX(-pitch).
        return new Quaternionf().rotateYXZ(-y, -x, 0f);
    }

    /** Apply the blockstate rotation about {@code (0.5, 0.5, 0.5)} in model-local coords. */
    public static void rotateModelToFacing(PoseStack ms, Direction facing) {
        // Rotating about the block centre keeps the rotated model inside its block.
        ms.translate(0.5, 0.5, 0.5);
        ms.mulPose(modelRotation(facing));
        ms.translate(-0.5, -0.5, -0.5);
    }

    /** Apply only the rotation (no translation) for quads already in model-local coords. */
    public static void rotateOverlayToFacing(PoseStack ms, Direction facing) {
        ms.mulPose(modelRotation(facing));
    }

    /** Value-box position on the dial face. */
    public static Vec3 dialOffset(Direction facing) {
        // Steps 0.125 from the centre opposite to the facing. NORTH, with normal (0,0,−1), gives
        // (0.5, 0.5, 0.625).
        return new Vec3(0.5, 0.5, 0.5)
                .add(Vec3.atLowerCornerOf(facing.getOpposite().getNormal()).scale(0.125));
    }
}
