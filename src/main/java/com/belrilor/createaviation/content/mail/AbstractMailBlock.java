/*
 * Shared block for mail items. The block state holds a horizontal facing, a waterlogged flag and a
 * mail state, while the letter contents live in an AbstractMailBlockEntity. On placement,
 * getStateForPlacement reads the mail state from the held stack and setPlacedBy copies the rest
 * into the block entity. The data returns to items in getDrops and getCloneItemStack through
 * saveToItem. setMailState keeps the block-state property and the block entity's field equal
 * whenever the state changes.
 */
package com.belrilor.createaviation.content.mail;

import com.simibubi.create.foundation.block.IBE;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public abstract class AbstractMailBlock extends HorizontalDirectionalBlock implements SimpleWaterloggedBlock, IBE<AbstractMailBlockEntity> {

    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    protected AbstractMailBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.defaultBlockState()
                .setValue(FACING, Direction.NORTH)
                .setValue(MailBlockProperties.MAIL_STATE, MailState.UNSEALED)
                .setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, MailBlockProperties.MAIL_STATE, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        FluidState fluid = context.getLevel().getFluidState(context.getClickedPos());
        MailState state = MailData.getState(context.getItemInHand());
        // Facing is opposite the player's horizontal look, so the front points back at the placer.
        // Waterlogged is set only when the position holds a water source, because flowing water
        // reports a different fluid type.
        return this.defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(MailBlockProperties.MAIL_STATE, state)
                .setValue(WATERLOGGED, fluid.getType() == Fluids.WATER);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged block reports still source water, so it behaves as if filled with water.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // Runs once the block entity exists and fills its fields from the item.
        // getStateForPlacement has already taken only the mail state from that item.
        if (level.getBlockEntity(pos) instanceof AbstractMailBlockEntity be) be.loadFromItem(stack);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        ItemStack stack = new ItemStack(this);
        // Pick-block returns a stack carrying the block's contents rather than a blank item.
        if (level.getBlockEntity(pos) instanceof AbstractMailBlockEntity be) be.saveToItem(stack);
        return stack;
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        ItemStack stack = new ItemStack(this);
        BlockEntity be = params.getOptionalParameter(LootContextParams.BLOCK_ENTITY);
        // With no block entity in the loot context, only the mail state from the block state is
        // kept. The dropped item then has no text but keeps its sealed or open status.
        if (be instanceof AbstractMailBlockEntity mail) mail.saveToItem(stack);
        else MailData.setState(stack, state.getValue(MailBlockProperties.MAIL_STATE));
        return List.of(stack);
    }

    public static void setMailState(Level level, BlockPos pos, BlockState state, MailState mailState) {
        // Returning early when the state already matches skips a needless setBlock. Flag 3 updates
        // neighbours and sends the change to clients.
        if (state.getValue(MailBlockProperties.MAIL_STATE) == mailState) return;
        level.setBlock(pos, state.setValue(MailBlockProperties.MAIL_STATE, mailState), 3);
        if (level.getBlockEntity(pos) instanceof AbstractMailBlockEntity be) {
            // The block entity's field is updated too, so its saved data agrees with the block
            // state.
            be.setMailState(mailState);
            be.setChanged();
        }
    }

    @Override
    public Class<AbstractMailBlockEntity> getBlockEntityClass() {
        return AbstractMailBlockEntity.class;
    }
}
