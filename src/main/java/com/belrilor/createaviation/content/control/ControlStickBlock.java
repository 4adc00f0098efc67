/*
 * Control stick block whose only state is a horizontal FACING, taken from the placer's horizontal
 * look direction. A right-click does its work on the client alone: with a wrench it opens the
 * config screen for the block entity, and with anything else it opens the control screen, both
 * through ControlStickClientAccess. Through IBE it is tied to the CONTROL_STICK block entity type,
 * and when the block is replaced by a different block, the server drops that block entity's
 * contents as a container.
 */
package com.belrilor.createaviation.content.control;

import com.belrilor.createaviation.registry.CABlockEntities;
import com.mojang.serialization.MapCodec;
import com.simibubi.create.AllItems;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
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

/** Floor-mounted control stick. FACING is the pilot's forward, the way the placer looked. */
public class ControlStickBlock extends HorizontalDirectionalBlock implements IBE<ControlStickBlockEntity> {

    /**
     * Builds the block from its properties alone, and codec() returns it.
     */
    public static final MapCodec<ControlStickBlock> CODEC = simpleCodec(ControlStickBlock::new);

    public ControlStickBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // NORTH is only the fallback, because getStateForPlacement always overwrites FACING.
        this.registerDefaultState(this.defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be in the state definition, because setValue on a property that the state
        // lacks throws.
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The player's horizontal facing is used directly, so a placer looking east gives FACING
        // east.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection());
    }

    /**
     * The screens open on the client: the wrench opens the config screen, anything else (or an
     * empty hand) takes control. Both sides report success.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hitResult) {
        // The instanceof check also skips the case where no control stick block entity is present.
        // The server does nothing here.
        if (level.isClientSide && level.getBlockEntity(pos) instanceof ControlStickBlockEntity be) {
            // Holding a wrench is the only way to reach the config screen. Every other stack, and
            // an empty hand, leads to the control screen.
            if (AllItems.WRENCH.isIn(stack))
                ControlStickClientAccess.openConfig(be);
            else
                ControlStickClientAccess.openControl(be);
        }
        // SUCCESS is returned for any held item on both sides, so the click is consumed and the
        // default block interaction is never reached.
        return ItemInteractionResult.SUCCESS;
    }

    /** Removing the block (not just changing its state) drops the link items it holds. */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // state.is(newState.getBlock()) is true when only the block state changes, for example a
        // new FACING, so the contents stay in place.
        if (!level.isClientSide && !state.is(newState.getBlock())
                && level.getBlockEntity(pos) instanceof ControlStickBlockEntity be)
            Containers.dropContents(level, pos, be);
        // The drop runs before super, because super removes the block entity when the block
        // changes.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public Class<ControlStickBlockEntity> getBlockEntityClass() {
        return ControlStickBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends ControlStickBlockEntity> getBlockEntityType() {
        // This is the registered type that IBE uses to find and create this block's block entity.
        return CABlockEntities.CONTROL_STICK.get();
    }
}
