/*
 * Handles a client's request to seal the mail block at a position. Unlike the control stick
 * payloads, it looks up the block entity itself. The position must be loaded, the block entity
 * must be an AbstractMailBlockEntity, and the player must pass its stillValid check. On success it
 * seals the block, plays the seal sound, and closes the player's open container, in that order.
 */
package com.belrilor.createaviation.network;

import com.belrilor.createaviation.CreateAviation;
import com.belrilor.createaviation.content.mail.AbstractMailBlockEntity;
import com.belrilor.createaviation.registry.CASounds;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SealMailPayload(BlockPos pos) implements CustomPacketPayload {
    public static final Type<SealMailPayload> TYPE = new Type<>(CreateAviation.resource("seal_mail"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SealMailPayload> STREAM_CODEC = StreamCodec.composite(
        BlockPos.STREAM_CODEC, SealMailPayload::pos,
        SealMailPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleOnServer(final SealMailPayload payload, final IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // An unloaded position is dropped before the lookup, which would load its chunk.
            if (ctx.player() instanceof ServerPlayer player && player.level().isLoaded(payload.pos())) {
                BlockEntity blockEntity = player.level().getBlockEntity(payload.pos());
                if (blockEntity instanceof AbstractMailBlockEntity be &&
                    be.stillValid(player)) {

                    be.seal();
                    // Passing null as the player leaves no one out, so the sender hears the sound
                    // along with everyone nearby, at volume 0.8 and pitch 1.
                    player.level().playSound(null, payload.pos(), CASounds.MAIL_SEAL.get(), SoundSource.BLOCKS, 0.8f, 1f);
                    player.closeContainer();
                }
            }
        });
    }
}
