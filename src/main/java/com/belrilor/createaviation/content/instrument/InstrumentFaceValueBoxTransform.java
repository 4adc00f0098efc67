/*
 * Places and orients the value-box overlay on an instrument's dial face from the block's FACING,
 * handing both the offset and the rotation to InstrumentFacing.
 */
package com.belrilor.createaviation.content.instrument;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Positions the value box HUD on an instrument face using {@link InstrumentBlock#FACING}.
 */
public class InstrumentFaceValueBoxTransform extends ValueBoxTransform {

    @Override
    public Vec3 getLocalOffset(LevelAccessor level, BlockPos pos, BlockState state) {
        Direction facing = state.getValue(InstrumentBlock.FACING);
        // Example: facing NORTH steps 0.125 toward south from the centre, giving (0.5, 0.5,
        // 0.625).
        return InstrumentFacing.dialOffset(facing);
    }

    @Override
    public void rotate(LevelAccessor level, BlockPos pos, BlockState state, PoseStack ms) {
        Direction facing = state.getValue(InstrumentBlock.FACING);
        InstrumentFacing.rotateOverlayToFacing(ms, facing);
    }

    @Override
    public float getScale() {
        // The value box is drawn at 0.6 of its normal size.
        return 0.6f;
    }
}
