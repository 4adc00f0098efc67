/*
 * Asks the server to let the sending player start controlling the control stick at a position.
 * Only the position is sent. On the server thread, getControlStick must return the stick before
 * tryStartControl is called, and whether control actually begins is left to that method.
 */
package com.belrilor.createaviation.network;

import com.belrilor.createaviation.CreateAviation;
import com.belrilor.createaviation.content.control.ControlStickBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record StartControlPayload(BlockPos pos) implements CustomPacketPayload {
    public static final Type<StartControlPayload> TYPE = new Type<>(CreateAviation.resource("start_control"));

    public static final StreamCodec<RegistryFriendlyByteBuf, StartControlPayload> STREAM_CODEC = StreamCodec.composite(
        BlockPos.STREAM_CODEC, StartControlPayload::pos,
        StartControlPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleOnServer(final StartControlPayload payload, final IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer player) {
                // A null result means the position is unloaded, holds no control stick, or fails
                // stillValid for this player.
                ControlStickBlockEntity be = ControlStickPayloads.getControlStick(payload.pos, player);
                if (be != null) be.tryStartControl(player);
            }
        });
    }
}
