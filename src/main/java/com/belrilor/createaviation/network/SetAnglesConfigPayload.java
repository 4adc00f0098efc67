/*
 * Sends five maximum-angle settings for a control stick from client to server. The codec writes
 * the position and then the five ints as VAR_INT, in the record's field order. Once
 * getControlStick accepts the position and player, the handler hands the values to
 * applyAnglesConfig exactly as decoded.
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

public record SetAnglesConfigPayload(BlockPos pos, int forwardMaxAngle, int backwardMaxAngle, int leftMaxAngle, int rightMaxAngle, int rollMaxAngle) implements CustomPacketPayload {
    public static final Type<SetAnglesConfigPayload> TYPE = new Type<>(CreateAviation.resource("set_angles_config"));

    /**
     * VAR_INT uses fewer bytes for small non-negative values: 45 fits in one byte and 300 needs
     * two, while any negative value takes five.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SetAnglesConfigPayload> STREAM_CODEC = StreamCodec.composite(
        BlockPos.STREAM_CODEC, SetAnglesConfigPayload::pos,
        ByteBufCodecs.VAR_INT, SetAnglesConfigPayload::forwardMaxAngle,
        ByteBufCodecs.VAR_INT, SetAnglesConfigPayload::backwardMaxAngle,
        ByteBufCodecs.VAR_INT, SetAnglesConfigPayload::leftMaxAngle,
        ByteBufCodecs.VAR_INT, SetAnglesConfigPayload::rightMaxAngle,
        ByteBufCodecs.VAR_INT, SetAnglesConfigPayload::rollMaxAngle,
        SetAnglesConfigPayload::new
    );
    
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleOnServer(final SetAnglesConfigPayload payload, final IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer player) {
                ControlStickBlockEntity be = ControlStickPayloads.getControlStick(payload.pos, player);
                // The argument order forward, backward, left, right, roll must match
                // applyAnglesConfig's parameters, since all five are plain ints and a swap would
                // still compile.
                if (be != null) be.applyAnglesConfig(
                    payload.forwardMaxAngle, payload.backwardMaxAngle, 
                    payload.leftMaxAngle, payload.rightMaxAngle, payload.rollMaxAngle
                );
            }
        });
    }
}
