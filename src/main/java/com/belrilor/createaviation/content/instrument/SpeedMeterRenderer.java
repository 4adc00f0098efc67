/*
 * Draws the speed meter's needle. The block entity's interpolated dial value picks an angle along
 * a path of key angles. The needle partial model, taken in its north-facing form, is turned to the
 * block's facing and rotated about a pivot on the instrument face. unwrapPath runs once when the
 * class loads, so angleAlongPath only interpolates between precomputed points.
 */
package com.belrilor.createaviation.content.instrument;

import com.belrilor.createaviation.client.CAPartialModels;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;

public class SpeedMeterRenderer extends SafeBlockEntityRenderer<SpeedMeterBlockEntity> {

    private static final float PX = 1 / 16f;
    /**
     * In X and Y the pivot sits at the centre of the face, 8 of 16 pixels.
     */
    private static final float PIVOT_X = 8 * PX;
    private static final float PIVOT_Y = 8 * PX;
    private static final float PIVOT_Z = 0.6375f;

    private static final float[] ANGLE_KEYS = {
            15f, 72f, 170f, -75f, -15f
    };
    private static final float[] ANGLE_PATH = unwrapPath(ANGLE_KEYS);

    public SpeedMeterRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    protected void renderSafe(SpeedMeterBlockEntity be, float partialTicks, PoseStack ms,
                              MultiBufferSource buffer, int light, int overlay) {
        BlockState state = be.getBlockState();
        Direction facing = state.getValue(SpeedMeterBlock.FACING);

        float progress = Mth.clamp(be.getDial(partialTicks), 0f, 1f);
        // The path angle is negated, converted to radians and applied as a Z rotation.
        float angle = (float) Math.toRadians(-angleAlongPath(progress));

        VertexConsumer vb = buffer.getBuffer(RenderType.cutout());
        // The model is always taken in its north-facing state, and rotateModelToFacing turns the
        // pose to the real facing, so a single north-facing model serves every direction.
        BlockState north = state.setValue(SpeedMeterBlock.FACING, Direction.NORTH);
        SuperByteBuffer needle = CachedBuffers.partial(CAPartialModels.AIRSPEED_METER_NEEDLE, north);

        ms.pushPose();
        InstrumentFacing.rotateModelToFacing(ms, facing);
        // Translating to the pivot, rotating, then translating back spins the needle about the
        // pivot rather than about the block corner.
        needle.translate(PIVOT_X, PIVOT_Y, PIVOT_Z)
                .rotateZ(angle)
                .translate(-PIVOT_X, -PIVOT_Y, -PIVOT_Z)
                .light(light)
                .renderInto(ms, vb);
        ms.popPose();
    }

    static float angleAlongPath(float progress) {
        int segments = ANGLE_PATH.length - 1;
        float scaled = progress * segments;
        // Five points make 4 segments. Progress 0.6 gives scaled 2.4, i 2 and frac 0.4, so 170 +
        // 0.4 × 115 = 216. Progress 1 gives scaled 4, capped to i 3 with frac 1, which returns the
        // last point, 345.
        int i = Math.min((int) scaled, segments - 1);
        float frac = scaled - i;
        return Mth.lerp(frac, ANGLE_PATH[i], ANGLE_PATH[i + 1]);
    }

    // Makes each step between key angles take the shortest turn.
    private static float[] unwrapPath(float[] keys) {
        float[] path = new float[keys.length];
        path[0] = keys[0];
        for (int i = 1; i < keys.length; i++) {
            float prev = path[i - 1];
            float target = keys[i];
            // For the keys 15, 72, 170, -75, -15 the steps are +57, +98, +115 and +60, giving the
            // path 15, 72, 170, 285, 345. The needle therefore keeps turning one way instead of
            // swinging back through zero.
            float delta = Mth.wrapDegrees(target - prev);
            path[i] = prev + delta;
        }
        return path;
    }
}
