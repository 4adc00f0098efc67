/*
 * Mailbox that holds at most one mail item in its MailBoxBlockEntity and shows it through
 * HAS_MAIL. useItemOn puts a single item in and sets HAS_MAIL to true, and useWithoutItem takes it
 * out and sets HAS_MAIL to false. Those two methods, and onRemove, change contents only on the
 * server. The client only returns the result so that the hand swings. HAS_MAIL stays equal to "the
 * block entity is not empty" only as long as the contents change through these paths.
 */
package com.belrilor.createaviation.content.mail;

import com.belrilor.createaviation.registry.CABlockEntities;
import com.belrilor.createaviation.registry.CASounds;
import com.mojang.serialization.MapCodec;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Mailbox: holds one piece of mail. HAS_MAIL in the block state raises the flag arrow.
 */
public class MailBoxBlock extends HorizontalDirectionalBlock implements IBE<MailBoxBlockEntity> {
    /**
     * Builds the block from its properties alone, and codec() returns it.
     */
    public static final MapCodec<MailBoxBlock> CODEC = simpleCodec(MailBoxBlock::new);

    public MailBoxBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A new box starts empty, so HAS_MAIL starts false. NORTH is replaced on placement.
        this.registerDefaultState(this.defaultBlockState()
                .setValue(FACING, Direction.NORTH)
                .setValue(MailBlockProperties.HAS_MAIL, false));
    }

    @Override
    protected MapCodec<? extends MailBoxBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered, or the setValue calls below would throw.
        builder.add(FACING, MailBlockProperties.HAS_MAIL);
    }

    /**
     * For example, a placer looking north gets a box facing south.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The box faces back toward the placer, like placed mail.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    /** A mail item goes into an empty box: one is moved from the hand, the flag goes up. */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hitResult) {
        // The click falls through to the default interaction when the item is not mail, when there
        // is no mailbox block entity, or when the box already holds mail, so a second letter is
        // refused.
        if (!MailData.isMailItem(stack) || !(level.getBlockEntity(pos) instanceof MailBoxBlockEntity be) || !be.isEmpty())
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (!level.isClientSide) {
            // split(1) takes one item off the held stack, so a stack of three letters leaves two
            // in the hand. This happens in creative mode too.
            be.setMail(stack.split(1));
            // Flag 3 notifies neighbours and sends the new state to clients. Because the block is
            // the same, onRemove sees the same block and drops nothing.
            level.setBlock(pos, state.setValue(MailBlockProperties.HAS_MAIL, true), 3);
            // A null player plays the sound to everyone nearby, including the depositing player.
            level.playSound(null, pos, CASounds.MAIL_DEPOSIT.get(), SoundSource.BLOCKS, 1f, 1f);
        }
        // The client gets SUCCESS, which swings the arm, and the server gets CONSUME.
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    /** An empty main hand takes the mail out; the flag goes down. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hitResult) {
        // Only the main hand must be empty, whichever hand triggered the use. An empty box passes.
        if (!player.getMainHandItem().isEmpty() || !(level.getBlockEntity(pos) instanceof MailBoxBlockEntity be) || be.isEmpty())
            return InteractionResult.PASS;
        if (!level.isClientSide) {
            // The main hand is known to be empty, so the mail replaces nothing.
            player.setItemInHand(InteractionHand.MAIN_HAND, be.takeMail());
            // The flag is lowered in the same server step that empties the box, which keeps
            // HAS_MAIL in step with the contents.
            level.setBlock(pos, state.setValue(MailBlockProperties.HAS_MAIL, false), 3);
        }
        // Both sides report success, so the click ends here.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Removing the box (not just changing its state) drops the mail it holds. */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // An empty box drops nothing, and a change of state only, for example HAS_MAIL, also drops
        // nothing.
        if (!level.isClientSide && !state.is(newState.getBlock())
                && level.getBlockEntity(pos) instanceof MailBoxBlockEntity be && !be.isEmpty())
            Block.popResource(level, pos, be.takeMail());
        // super runs after the drop, because it removes the block entity.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public Class<MailBoxBlockEntity> getBlockEntityClass() {
        return MailBoxBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends MailBoxBlockEntity> getBlockEntityType() {
        // This is the registered type that IBE uses for this block.
        return CABlockEntities.MAIL_BOX.get();
    }
}
