/*
 * Carries a control stick's settings from client to server: the control method, mouse sensitivity
 * and four boolean switches. Its codec is written out as an encode and decode pair that must write
 * and read the same seven fields in the same order. A field added to one and not the other shifts
 * every later read. The handler applies the values through applyConfig only when getControlStick
 * accepts the position and sender.
 */
package com.belrilor.createaviation.network;

import com.belrilor.createaviation.CreateAviation;
import com.belrilor.createaviation.content.control.ControlMethod;
import com.belrilor.createaviation.content.control.ControlStickBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SetConfigPayload(BlockPos pos, ControlMethod controlMethod, int mouseSensitivity, boolean invertedSignal, boolean goBackOnQuit, boolean springBack, boolean hideHud) implements CustomPacketPayload {
    public static final Type<SetConfigPayload> TYPE = new Type<>(CreateAviation.resource("set_config"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SetConfigPayload> STREAM_CODEC = StreamCodec.of(
        SetConfigPayload::encode,
        SetConfigPayload::decode
    );

    private static void encode(RegistryFriendlyByteBuf buf, SetConfigPayload p) {
        BlockPos.STREAM_CODEC.encode(buf, p.pos());
        ControlMethod.STREAM_CODEC.encode(buf, p.controlMethod());
        ByteBufCodecs.VAR_INT.encode(buf, p.mouseSensitivity());
        // Each BOOL takes one byte, so the four switches follow the sensitivity as four bytes in
        // record order.
        ByteBufCodecs.BOOL.encode(buf, p.invertedSignal());
        ByteBufCodecs.BOOL.encode(buf, p.goBackOnQuit());
        ByteBufCodecs.BOOL.encode(buf, p.springBack());
        ByteBufCodecs.BOOL.encode(buf, p.hideHud());
    }

    private static SetConfigPayload decode(RegistryFriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so these reads consume the buffer in
        // the same order encode wrote it.
        return new SetConfigPayload(
            BlockPos.STREAM_CODEC.decode(buf),
            ControlMethod.STREAM_CODEC.decode(buf),
            ByteBufCodecs.VAR_INT.decode(buf),
            ByteBufCodecs.BOOL.decode(buf),
            ByteBufCodecs.BOOL.decode(buf),
            ByteBufCodecs.BOOL.decode(buf),
            ByteBufCodecs.BOOL.decode(buf)
        );
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleOnServer(final SetConfigPayload payload, final IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer player) {
                ControlStickBlockEntity be = ControlStickPayloads.getControlStick(payload.pos, player);
                // Every setting is sent each time, so applyConfig receives the full set rather
                // than only the changed value.
                if (be != null) be.applyConfig(payload.controlMethod, payload.mouseSensitivity, payload.invertedSignal, payload.goBackOnQuit, payload.springBack, payload.hideHud);
            }
        });
    }
}
