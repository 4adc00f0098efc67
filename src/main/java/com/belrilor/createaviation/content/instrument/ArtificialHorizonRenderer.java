/*
 * Renders the two moving layers of the artificial horizon from block-entity state each frame. Both
 * partial models are fetched for the NORTH state, and InstrumentFacing then applies the real
 * facing rotation. The panel is drawn only when one is fitted and is rotated about the dial pivot;
 * the pitch bars are always drawn and shifted along model-local Y by the interpolated climb. Push
 * and pop around each layer keep one layer's transforms from leaking into the other.
 */
package com.belrilor.createaviation.content.instrument;

import com.belrilor.createaviation.client.CAPartialModels;
import com.belrilor.createaviation.util.VehicleSensors;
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
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Two animated layers:
 *
 * <ol>
 * <li><b>Panel</b> — rotated about the dial centre by the level angle. Uses the forced
 * reading when set, otherwise {@link VehicleSensors} while on a vehicle.</li>
 * <li><b>Pitch</b> — translated only along local +Y by the climb reading.</li>
 * </ol>
 */
public class ArtificialHorizonRenderer extends SafeBlockEntityRenderer<ArtificialHorizonBlockEntity> {

    private static final float PX = 1 / 16f;

    private static final float PIVOT_X = 0.5f;
    private static final float PIVOT_Y = 0.5f;

    /** Glass face depth in model space (local +Z). */
    private static final float PIVOT_Z = 0.659375f;

    /** Pitch bar travel in pixels at full climb. */
    private static final float CLIMB_TRAVEL_PX = 2.8f;

    public ArtificialHorizonRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    protected void renderSafe(ArtificialHorizonBlockEntity be, float partialTicks,
            PoseStack ms, MultiBufferSource buffer, int light, int overlay) {

        BlockState state = be.getBlockState();
        Direction facing = state.getValue(ArtificialHorizonBlock.FACING);
        BlockState north = state.setValue(ArtificialHorizonBlock.FACING, Direction.NORTH);

        VertexConsumer vb = buffer.getBuffer(RenderType.cutout());

        // The panel rotates opposite to the level angle.
        float levelZ = -levelAngle(be, facing, partialTicks);
        // Full climb moves the bars 2.8 px, that is 0.175 blocks; a climb of 0.5 moves them
        // 0.0875.
        float climbY = Mth.clamp(be.getClimb(partialTicks), -1f, 1f) * CLIMB_TRAVEL_PX * PX;

        HorizonPanelType panel = be.getPanelType();
        if (panel.isPresent()) {
            SuperByteBuffer disk = CachedBuffers.partial(CAPartialModels.panel(panel), north);
            ms.pushPose();
            InstrumentFacing.rotateModelToFacing(ms, facing);
            // Moving to the pivot, rotating, then moving back spins the panel about the dial
            // centre at glass depth instead of about the model origin.
            ms.translate(PIVOT_X, PIVOT_Y, PIVOT_Z);
            ms.mulPose(Axis.ZP.rotation(levelZ));
            ms.translate(-PIVOT_X, -PIVOT_Y, -PIVOT_Z);
            disk.light(light).renderInto(ms, vb);
            ms.popPose();
        }

        SuperByteBuffer bars = CachedBuffers.partial(CAPartialModels.ARTIFICIAL_HORIZON_PITCH, north);
        ms.pushPose();
        InstrumentFacing.rotateModelToFacing(ms, facing);
        ms.translate(PIVOT_X, PIVOT_Y, PIVOT_Z);
        // The net movement is climbY along model-local Y, applied after the facing rotation so it
        // follows the dial face.
        ms.translate(0f, climbY, 0f);
        ms.translate(-PIVOT_X, -PIVOT_Y, -PIVOT_Z);
        bars.light(light).renderInto(ms, vb);
        ms.popPose();
    }

    private static float levelAngle(ArtificialHorizonBlockEntity be, Direction facing, float partialTicks) {
        // A forced reading uses the interpolated roll; off a vehicle the panel rests level at 0;
        // otherwise the sensor supplies the angle from the current, non-interpolated roll.
        if (be.isForceReading())
            return be.getAttitudeRoll(partialTicks);
        if (!VehicleSensors.onVehicle(be))
            return 0f;
        return VehicleSensors.getDialLevelAngle(be, facing, be.attitudeRoll, partialTicks);
    }

}
