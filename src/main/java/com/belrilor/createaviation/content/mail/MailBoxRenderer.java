/*
 * Draws the mailbox from two partial models built for NORTH, turning the pose to the block's
 * facing. The flag arrow is rotated about its pivot by the block entity's interpolated angle. Body
 * and arrow share one cutout buffer and one push/pop, so the facing rotation applies to both and
 * does not leak into later renders.
 */
package com.belrilor.createaviation.content.mail;

import com.belrilor.createaviation.client.CAPartialModels;
import com.belrilor.createaviation.content.instrument.InstrumentFacing;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Mailbox renderer — static body plus rotating flag arrow (see {@link MailBoxBlockEntity}).
 */
public class MailBoxRenderer extends SafeBlockEntityRenderer<MailBoxBlockEntity> {

    /**
     * One model pixel in block units.
     */
    private static final float PX = 1f / 16f;

    /** Arrow rotation pivot in model space. */
    private static final float ORIGIN_X = 7.5f * PX;
    private static final float ORIGIN_Y = 2.5f * PX;
    private static final float ORIGIN_Z = 4.9f * PX;

    public MailBoxRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    protected void renderSafe(MailBoxBlockEntity be, float partialTicks, PoseStack ms,
                              MultiBufferSource buffer, int light, int overlay) {
        BlockState state = be.getBlockState();
        Direction facing = state.getValue(MailBoxBlock.FACING);
        // Both partials are looked up with the state forced to NORTH, because the facing is
        // applied through the pose instead.
        BlockState north = state.setValue(MailBoxBlock.FACING, Direction.NORTH);
        float zRot = be.getArrowAngle(partialTicks) * Mth.DEG_TO_RAD;

        var vb = buffer.getBuffer(RenderType.cutout());

        ms.pushPose();
        InstrumentFacing.rotateModelToFacing(ms, facing);
        CachedBuffers.partial(CAPartialModels.MAIL_BOX_BODY, north)
                .light(light)
                .renderInto(ms, vb);

        // Translating to the pivot, rotating and translating back makes the arrow turn about (7.5,
        // 2.5, 4.9) pixels rather than the model origin. 90° is lowered and 0° is raised.
        CachedBuffers.partial(CAPartialModels.MAIL_BOX_ARROW, north)
                .translate(ORIGIN_X, ORIGIN_Y, ORIGIN_Z)
                .rotateZ(zRot)
                .translate(-ORIGIN_X, -ORIGIN_Y, -ORIGIN_Z)
                .light(light)
                .renderInto(ms, vb);
        ms.popPose();
    }
}
