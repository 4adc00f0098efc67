/*
 * Asks the server to open the links menu of the control stick at a position. Only the position
 * travels on the wire. On the server thread, the handler calls openLinksMenu for the sending
 * player when getControlStick accepts the position, and drops the request otherwise.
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

public record OpenLinksPayload(BlockPos pos) implements CustomPacketPayload {
    public static final Type<OpenLinksPayload> TYPE = new Type<>(CreateAviation.resource("open_links"));
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenLinksPayload> STREAM_CODEC = StreamCodec.composite(
        BlockPos.STREAM_CODEC, OpenLinksPayload::pos,
        OpenLinksPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleOnServer(final OpenLinksPayload payload, final IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // The pattern check both narrows the type and skips any context whose player is not a
            // server player.
            if (ctx.player() instanceof ServerPlayer player) {
                ControlStickBlockEntity be = ControlStickPayloads.getControlStick(payload.pos, player);
                if (be != null) be.openLinksMenu(player);
            }
        });
    }
}
