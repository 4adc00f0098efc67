/*
 * Carries a client's request to stop controlling the control stick at a position, with a flag that
 * is forwarded to stopControl. The handler moves to the server thread and requires a server-side
 * player. It acts only when getControlStick finds a stick there that the player still passes
 * stillValid for; otherwise the packet is silently ignored.
 */
package com.belrilor.createaviation.network;

import com.belrilor.createaviation.CreateAviation;
import com.belrilor.createaviation.content.control.ControlStickBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ExitControlPayload(BlockPos pos, boolean springToCenter) implements CustomPacketPayload {
    public static final Type<ExitControlPayload> TYPE = new Type<>(CreateAviation.resource("exit_control"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ExitControlPayload> STREAM_CODEC = StreamCodec.composite(
        BlockPos.STREAM_CODEC, ExitControlPayload::pos,
        ByteBufCodecs.BOOL, ExitControlPayload::springToCenter,
        ExitControlPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleOnServer(final ExitControlPayload payload, final IPayloadContext ctx) {
        // Payload handlers run off the main thread, so the world is touched only inside this
        // queued task.
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer player) {
                ControlStickBlockEntity be = ControlStickPayloads.getControlStick(payload.pos, player);
                if (be != null) be.stopControl(player, payload.springToCenter);
            }
        });
    }
}
