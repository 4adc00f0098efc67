/*
 * Envelope mail block whose right-click result depends first on the held item and then on the mail
 * state. A dye or glow ink sac restyles an envelope that already has letter text. Otherwise, open
 * envelopes show their menu on sneak. Sealed ones open on sneak or show their destination on a
 * plain click. Any other state opens the writing menu along with the server's list of seen player
 * names. Server-only work is guarded by isClientSide, while the returned result is computed on
 * both sides.
 */
package com.belrilor.createaviation.content.mail;

import com.belrilor.createaviation.registry.CABlockEntities;
import com.belrilor.createaviation.registry.CASounds;
import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class EnvelopeBlock extends AbstractMailBlock {
    public static final MapCodec<EnvelopeBlock> CODEC = simpleCodec(EnvelopeBlock::new);

    public EnvelopeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends EnvelopeBlock> codec() {
        return CODEC;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return MailShapes.horizontal(state.getValue(FACING), 3, 0, 6, 13, 1, 10);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (level.getBlockEntity(pos) instanceof EnvelopeBlockEntity be) {
            // Styling needs a non-blank letter. With a blank letter, a dye falls through to the
            // state handling below.
            if ((stack.getItem() instanceof DyeItem || stack.is(Items.GLOW_INK_SAC))
                    && !be.getLetter().isBlank()) {
                if (!level.isClientSide) EnvelopeStyle.tryApply(stack, be, player, level);
                // sidedSuccess gives success on the client and consume on the server, so the hand
                // swings and item handling stops here.
                return ItemInteractionResult.sidedSuccess(level.isClientSide);
            }
        }
        MailState mailState = state.getValue(MailBlockProperties.MAIL_STATE);

        if (mailState == MailState.OPEN) {
            if (player.isShiftKeyDown()) {
                if (!level.isClientSide && level.getBlockEntity(pos) instanceof EnvelopeBlockEntity be)
                    player.openMenu(be, buf -> buf.writeBlockPos(pos));
                return ItemInteractionResult.sidedSuccess(level.isClientSide);
            }
            // A plain click on open mail goes to the default block interaction.
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        if (mailState == MailState.SEALED) {
            if (player.isShiftKeyDown()) {
                if (!level.isClientSide && level.getBlockEntity(pos) instanceof EnvelopeBlockEntity be) {
                    // openMail moves the state to OPEN first, so the sound and menu follow the
                    // state change.
                    be.openMail();
                    level.playSound(null, pos, CASounds.MAIL_OPEN.get(), SoundSource.BLOCKS, 1f, 1f);
                    player.openMenu(be, buf -> buf.writeBlockPos(pos));
                }
                return ItemInteractionResult.sidedSuccess(level.isClientSide);
            }
            // A plain click on sealed mail shows the recipient and address above the hotbar, with
            // a dash for each empty field.
            if (!level.isClientSide && level.getBlockEntity(pos) instanceof EnvelopeBlockEntity be)
                player.displayClientMessage(Component.translatable("createaviation.gui.mail.destination",
                        be.getDestPlayer().isEmpty() ? "-" : be.getDestPlayer(),
                        be.getAddress().isEmpty() ? "-" : be.getAddress()), true);
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }

        // Any state other than OPEN or SEALED reaches this point. A ServerPlayer is required to
        // reach the server's saved player names.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof EnvelopeBlockEntity be
                && player instanceof ServerPlayer serverPlayer) {
            // The extra menu data is written in this order: block position, a VarInt count, then
            // each seen player name.
            serverPlayer.openMenu(be, buf -> {
                buf.writeBlockPos(pos);
                List<String> names = SeenPlayersSavedData.get(serverPlayer.server).names();
                buf.writeVarInt(names.size());
                for (String name : names) buf.writeUtf(name);
            });
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public BlockEntityType<? extends AbstractMailBlockEntity> getBlockEntityType() {
        return CABlockEntities.ENVELOPE.get();
    }
}
