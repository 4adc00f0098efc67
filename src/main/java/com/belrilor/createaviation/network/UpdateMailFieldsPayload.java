/*
 * Lets a player edit the name, address and letter text held by a mail block entity. The codec
 * writes the position and three length-prefixed UTF-8 strings. The handler, on the main thread,
 * accepts the edit only for a loaded position holding an AbstractMailBlockEntity that is still
 * valid for the player and whose state is UNSEALED.
 */
package com.belrilor.createaviation.network;

import com.belrilor.createaviation.CreateAviation;
import com.belrilor.createaviation.content.mail.AbstractMailBlockEntity;
import com.belrilor.createaviation.content.mail.MailState;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record UpdateMailFieldsPayload(BlockPos pos, String playerName, String address, String letter) implements CustomPacketPayload {
    public static final Type<UpdateMailFieldsPayload> TYPE = new Type<>(CreateAviation.resource("update_mail_fields"));

    /**
     * The field order on the wire is position, playerName, address, letter, and the constructor
     * receives them in that order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, UpdateMailFieldsPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, UpdateMailFieldsPayload::pos,
            ByteBufCodecs.STRING_UTF8, UpdateMailFieldsPayload::playerName,
            ByteBufCodecs.STRING_UTF8, UpdateMailFieldsPayload::address,
            ByteBufCodecs.STRING_UTF8, UpdateMailFieldsPayload::letter,
            UpdateMailFieldsPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleOnServer(UpdateMailFieldsPayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // An unloaded position is dropped before the lookup, which would load its chunk.
            if (!(ctx.player() instanceof ServerPlayer player) || !player.level().isLoaded(payload.pos())) return;
            var blockEntity = player.level().getBlockEntity(payload.pos());
            // A position holding any other kind of block entity, or none, is ignored without a
            // reply.
            if (blockEntity instanceof AbstractMailBlockEntity be) {
                // Edits are applied only while the mail is UNSEALED; in any other state the three
                // strings are dropped silently and the stored fields stay as they were.
                if (be.stillValid(player) && be.getMailState() == MailState.UNSEALED) {
                    // All three fields are replaced together from one payload, so a client must
                    // send the current value of any field it does not mean to change.
                    be.setFields(payload.playerName(), payload.address(), payload.letter());
                }
            }
        });
    }
}
