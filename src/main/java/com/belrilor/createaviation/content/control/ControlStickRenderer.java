package com.belrilor.createaviation.content.control;

import com.belrilor.createaviation.client.CAPartialModels;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Renders the stick with its current orientation.
 *
 * <p>The three partial models are taken from the {@code north} state and rotated to the block's facing. The pitch
 * and roll parts are each rotated around their own pivot, the roll part nested inside the pitch.
 */
public class ControlStickRenderer extends SafeBlockEntityRenderer<ControlStickBlockEntity> {
    /**
     * One model pixel in block units (1/16 block).
     */
    private static final float PX = 1 / 16f;

    /** Pivots of the pitch and roll rotations. */
    private static final float PITCH_PIVOT_X = 8 * PX;
    private static final float PITCH_PIVOT_Y = 0.425f * PX;
    private static final float PITCH_PIVOT_Z = 8.025f * PX;
    private static final float ROLL_PIVOT_Y = 19.075f * PX;
    private static final float ROLL_PIVOT_Z = 3.625f * PX;

    public ControlStickRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    protected void renderSafe(ControlStickBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer,
                              int light, int overlay) {
        BlockState state = be.getBlockState();
        Direction facing = state.getValue(ControlStickBlock.FACING);
        // The partial models are always fetched for the north state, so one cached buffer serves
        // every facing; rotateToFacing supplies the actual direction.
        BlockState north = state.setValue(ControlStickBlock.FACING, Direction.NORTH);

        float pitch = be.getPitchAnim(partialTicks);
        float roll = be.getRollAnim(partialTicks);

        VertexConsumer vb = buffer.getBuffer(RenderType.cutout());

        SuperByteBuffer base = CachedBuffers.partial(CAPartialModels.CONTROL_STICK_BASE, north);

        ms.pushPose();
        rotateToFacing(ms, facing);
        base.light(light).renderInto(ms, vb);

        // Pitch: the stick tilts forward/backward around the horizontal axis.
        ms.pushPose();
        // Translate, rotate, translate back turns the part around its pivot instead of the block
        // origin.
        ms.translate(PITCH_PIVOT_X, PITCH_PIVOT_Y, PITCH_PIVOT_Z);
        ms.mulPose(Axis.XP.rotationDegrees(-pitch));
        ms.translate(-PITCH_PIVOT_X, -PITCH_PIVOT_Y, -PITCH_PIVOT_Z);
        CachedBuffers.partial(CAPartialModels.CONTROL_STICK_PITCH, north).light(light).renderInto(ms, vb);

        // Roll: the grip rotates around its axis, inside the pitch.
        ms.pushPose();
        ms.translate(0.5f, ROLL_PIVOT_Y, ROLL_PIVOT_Z);
        ms.mulPose(Axis.ZP.rotationDegrees(roll));
        ms.translate(-0.5f, -ROLL_PIVOT_Y, -ROLL_PIVOT_Z);
        CachedBuffers.partial(CAPartialModels.CONTROL_STICK_ROLL, north).light(light).renderInto(ms, vb);
        // These three pops must match the three pushes, or the transform carries over into later
        // rendering.
        ms.popPose();

        ms.popPose();
        ms.popPose();
    }

    /** Rotates the north-facing models around the block center to the block's facing. */
    private static void rotateToFacing(PoseStack ms, Direction facing) {
        // Shifting to the block center before the Y rotation keeps the model inside its own cell.
        ms.translate(0.5, 0, 0.5);
        ms.mulPose(Axis.YP.rotationDegrees(-facing.toYRot()));
        ms.translate(-0.5, 0, -0.5);
    }
}
