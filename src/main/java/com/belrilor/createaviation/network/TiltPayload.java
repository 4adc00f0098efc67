/*
 * Sends a control stick's two tilt values to the server. The codec writes the position, then tiltX
 * and tiltY as VarInts. handleOnServer runs on the main thread, resolves the stick through
 * ControlStickPayloads.getControlStick and hands both values, with the player, to setTilt.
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

public record TiltPayload(BlockPos pos, int tiltX, int tiltY) implements CustomPacketPayload {
    public static final Type<TiltPayload> TYPE = new Type<>(CreateAviation.resource("tilt"));
    /**
     * The composite codec writes and reads the fields in the listed order, which is position,
     * tiltX, tiltY.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TiltPayload> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, TiltPayload::pos,
                    ByteBufCodecs.VAR_INT, TiltPayload::tiltX,
                    ByteBufCodecs.VAR_INT, TiltPayload::tiltY,
                    TiltPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleOnServer(TiltPayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // A context without a server-side player drops the tilt before any lookup.
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            // The lookup and its checks come from ControlStickPayloads, and a null result means
            // the tilt is ignored.
            ControlStickBlockEntity be = ControlStickPayloads.getControlStick(payload.pos(), player);
            if (be != null) be.setTilt(player, payload.tiltX(), payload.tiltY());
        });
    }
}
