/*
 * Placed package block whose right-click behaviour depends on the MAIL_STATE block property. An
 * open package opens its menu on shift-use and otherwise falls through to default interaction. A
 * sealed package is opened by shift-use, which switches the block entity to open, plays a sound
 * and shows the menu, while plain use reports the destination on the action bar. In any other
 * state, use opens a menu whose extra data carries the position followed by the player names from
 * SeenPlayersSavedData. Menus are opened only on the server, and the client just returns success.
 */
package com.belrilor.createaviation.content.mail;

import com.belrilor.createaviation.registry.CABlockEntities;
import com.belrilor.createaviation.registry.CASounds;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class PackageBlock extends AbstractMailBlock {
    /**
     * Built through simpleCodec from the properties-only constructor and returned by codec().
     */
    public static final MapCodec<PackageBlock> CODEC = simpleCodec(PackageBlock::new);

    public PackageBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends PackageBlock> codec() {
        return CODEC;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The six numbers are passed to MailShapes.horizontal together with the FACING value, so
        // the shape follows the block's facing.
        return MailShapes.horizontal(state.getValue(FACING), 1.0, 0.0, 5.0, 15.0, 5.0, 11.0);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        var mailState = state.getValue(MailBlockProperties.MAIL_STATE);

        if (mailState == MailState.OPEN) {
            if (player.isShiftKeyDown()) {
                // The server and block-entity checks guard only the menu call, so the client still
                // returns success below and swings the hand without opening anything locally.
                if (!level.isClientSide && level.getBlockEntity(pos) instanceof PackageBlockEntity be) {
                    player.openMenu(be, buf -> buf.writeBlockPos(pos));
                }

                return ItemInteractionResult.sidedSuccess(level.isClientSide);
            }

            // Plain use of an open package is handed on to the block's default interaction rather
            // than handled here.
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        if (mailState == MailState.SEALED) {
            if (player.isShiftKeyDown()) {
                if (!level.isClientSide && level.getBlockEntity(pos) instanceof PackageBlockEntity be) {
                    be.openMail();
                    // A null player makes the sound play for every nearby client, including the
                    // one who opened the package.
                    level.playSound(null, pos, CASounds.MAIL_OPEN.get(), SoundSource.BLOCKS, 1f, 1f);
                    player.openMenu(be, buf -> buf.writeBlockPos(pos));
                }

                return ItemInteractionResult.sidedSuccess(level.isClientSide);
            }

            if (!level.isClientSide && level.getBlockEntity(pos) instanceof PackageBlockEntity be) {
                // Empty destination player or address values are shown as "-" so the message
                // always gets two visible arguments, and true sends it to the action bar rather
                // than chat.
                player.displayClientMessage(Component.translatable("createaviation.gui.mail.destination",
                        be.getDestPlayer().isEmpty() ? "-" : be.getDestPlayer(),
                        be.getAddress().isEmpty() ? "-" : be.getAddress()), true);
            }

            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }

        // Reached for any state other than OPEN and SEALED; the ServerPlayer pattern is needed
        // because the name list comes from the server's saved data.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof PackageBlockEntity be
                && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(be, buf -> {
                buf.writeBlockPos(pos);
                // The names follow the position as a VarInt count and then that many strings, so
                // the client reads them in that order; for example, two seen names give pos, 2,
                // name1, name2.
                var names = SeenPlayersSavedData.get(serverPlayer.server).names();
                buf.writeVarInt(names.size());

                for (var name : names) {
                    buf.writeUtf(name);
                }
            });
        }

        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public BlockEntityType<? extends AbstractMailBlockEntity> getBlockEntityType() {
        // Tells the shared mail base class which registered block entity type this block uses.
        return CABlockEntities.PACKAGE.get();
    }
}
