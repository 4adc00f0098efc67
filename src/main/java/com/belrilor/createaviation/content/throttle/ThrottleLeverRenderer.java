/*
 * Draws the throttle lever block entity as a static base plus separately posed partial models:
 * throttle, flaps, spoiler, parking lever, gear handle and two buttons. Every part is taken from
 * the north-facing block state and placed inside one pose that is first rotated to the block's
 * real facing. Each moving part then gets its own push/pop, so one part's transform never leaks
 * into the next. Angles and button travel come from the block entity's per-frame animation
 * getters.
 */
package com.belrilor.createaviation.content.throttle;

import com.belrilor.createaviation.client.CAPartialModels;
import com.belrilor.createaviation.content.instrument.InstrumentFacing;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class ThrottleLeverRenderer extends SafeBlockEntityRenderer<ThrottleLeverBlockEntity> {

	private static final float PX = 1 / 16f;
	/**
	 * Full button travel along negative X, in block units; renderButtonPress scales it by the
	 * press fraction.
	 */
	private static final float BUTTON_PRESS = 0.0375f;

	/**
	 * Each part's pivot point, in block units within the north-facing model; a part turns about
	 * this point rather than about the block corner.
	 */
	private static final float THROTTLE_OX = 0.4703125f;
	private static final float THROTTLE_OY = 0.975f;
	private static final float THROTTLE_OZ = 0.5f;

	private static final float FLAPS_OX = 0.475f;
	private static final float FLAPS_OY = 1.0f;
	private static final float FLAPS_OZ = 0.221875f;

	private static final float SPOILER_OX = 0.475f;
	private static final float SPOILER_OY = 1.0f;
	private static final float SPOILER_OZ = 0.778125f;

	private static final float PARK_OX = 0.6f;
	/**
	 * 10 * PX = 0.625, ten model pixels up from the block floor.
	 */
	private static final float PARK_OY = 10 * PX;
	private static final float PARK_OZ = 0.903125f;

	private static final float GEAR_OX = 0.72734374f;
	private static final float GEAR_OY = 0.878125f;
	private static final float GEAR_OZ = 0.28125f;

	public ThrottleLeverRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	protected void renderSafe(ThrottleLeverBlockEntity be, float partialTicks, PoseStack ms,
		MultiBufferSource buffer, int light, int overlay) {
		BlockState state = be.getBlockState();
		Direction facing = state.getValue(ThrottleLeverBlock.FACING);
		// The parts are always baked from the north-facing state, because rotateModelToFacing
		// below supplies the real orientation. Using the real facing here as well would turn the
		// models twice.
		BlockState north = state.setValue(ThrottleLeverBlock.FACING, Direction.NORTH);
		VertexConsumer vb = buffer.getBuffer(RenderType.cutout());

		ms.pushPose();
		InstrumentFacing.rotateModelToFacing(ms, facing);

		CachedBuffers.partial(CAPartialModels.THROTTLE_LEVER_BASE, north)
			.light(light)
			.renderInto(ms, vb);

		renderPivotZ(ms, vb, north, CAPartialModels.THROTTLE_LEVER_THROTTLE,
			THROTTLE_OX, THROTTLE_OY, THROTTLE_OZ, be.getThrottleAnim(partialTicks), light);
		renderPivotZ(ms, vb, north, CAPartialModels.THROTTLE_LEVER_FLAPS,
			FLAPS_OX, FLAPS_OY, FLAPS_OZ, be.getFlapsAnim(partialTicks), light);
		renderPivotZ(ms, vb, north, CAPartialModels.THROTTLE_LEVER_SPOILER,
			SPOILER_OX, SPOILER_OY, SPOILER_OZ, be.getSpoilerAnim(partialTicks), light);
		renderPivotY(ms, vb, north, CAPartialModels.THROTTLE_LEVER_PARK,
			PARK_OX, PARK_OY, PARK_OZ, be.getParkAnim(partialTicks), light);

		ms.pushPose();
		ms.translate(GEAR_OX, GEAR_OY, GEAR_OZ);
		// The gear handle sits at -90 degrees about Z when its animation value is 0, and the
		// animation value is added on top of that.
		ms.mulPose(Axis.ZP.rotationDegrees(-90f + be.getGearAnim(partialTicks)));
		ms.translate(-GEAR_OX, -GEAR_OY, -GEAR_OZ);
		CachedBuffers.partial(CAPartialModels.THROTTLE_LEVER_GEAR, north)
			.light(light)
			.renderInto(ms, vb);
		ms.popPose();

		// The button angle is clamped to at least 1 so the division below can never be by zero.
		// With a max of 0, a press value of 0.5 gives 0.5 / 1 = 0.5 instead of a division by zero.
		float btnMax = Math.max(1, be.getButtonMaxAngle());
		renderButtonPress(ms, vb, north, CAPartialModels.THROTTLE_LEVER_BUTTON_1,
			be.getButton1Anim(partialTicks) / btnMax, light);
		renderButtonPress(ms, vb, north, CAPartialModels.THROTTLE_LEVER_BUTTON_2,
			be.getButton2Anim(partialTicks) / btnMax, light);

		// Closes the facing rotation pushed at the start, leaving the caller's stack as it was
		// passed in.
		ms.popPose();
	}

	/**
	 * Moves the origin to the pivot, rotates about Z, then moves back, so the model turns about
	 * (ox, oy, oz). If the order were swapped, the part would swing about the block corner.
	 */
	private static void renderPivotZ(PoseStack ms, VertexConsumer vb, BlockState north,
		PartialModel model, float ox, float oy, float oz,
		float deg, int light) {
		ms.pushPose();
		ms.translate(ox, oy, oz);
		ms.mulPose(Axis.ZP.rotationDegrees(deg));
		ms.translate(-ox, -oy, -oz);
		CachedBuffers.partial(model, north).light(light).renderInto(ms, vb);
		ms.popPose();
	}

	/**
	 * Same translate-rotate-translate pattern as renderPivotZ, but about the vertical Y axis; it
	 * is used for the parking lever.
	 */
	private static void renderPivotY(PoseStack ms, VertexConsumer vb, BlockState north,
		PartialModel model, float ox, float oy, float oz,
		float deg, int light) {
		ms.pushPose();
		ms.translate(ox, oy, oz);
		ms.mulPose(Axis.YP.rotationDegrees(deg));
		ms.translate(-ox, -oy, -oz);
		CachedBuffers.partial(model, north).light(light).renderInto(ms, vb);
		ms.popPose();
	}

	private static void renderButtonPress(PoseStack ms, VertexConsumer vb, BlockState north,
		PartialModel model, float press01, int light) {
		ms.pushPose();
		// The press fraction is clamped to 0..1 first. A fraction of 0.5 shifts the button by
		// -0.0375 * 0.5 = -0.01875 on X, and any value above 1 stops at the full -0.0375.
		ms.translate(-BUTTON_PRESS * Math.min(1, Math.max(0, press01)), 0, 0);
		CachedBuffers.partial(model, north).light(light).renderInto(ms, vb);
		ms.popPose();
	}
}
