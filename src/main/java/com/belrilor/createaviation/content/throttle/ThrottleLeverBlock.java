/*
 * Horizontal block whose FACING comes from the placer's horizontal look direction and which
 * carries a throttle lever block entity through Create's IBE hooks. Using it on the client opens
 * the config screen for a wrench and the control screen otherwise, while the server only reports
 * success. Replacing it with a different block drops the block entity's contents before the block
 * entity is removed.
 */
package com.belrilor.createaviation.content.throttle;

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

/** Cockpit throttle lever. FACING is the pilot's forward, the way the placer looked. */
public class ThrottleLeverBlock extends HorizontalDirectionalBlock implements IBE<ThrottleLeverBlockEntity> {

    /**
     * simpleCodec builds the block from its properties alone, the only constructor argument;
     * codec() returns it as the base class requires.
     */
    public static final MapCodec<ThrottleLeverBlock> CODEC = simpleCodec(ThrottleLeverBlock::new);

    public ThrottleLeverBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // NORTH is only the default; getStateForPlacement replaces it for every placed block.
        this.registerDefaultState(this.defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Without FACING in the definition, each setValue(FACING, ...) in this class would throw.
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection());
    }

    /**
     * The screens open on the client: the wrench opens the config screen, anything else (or an
     * empty hand) takes control. Both sides report success.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Returning SUCCESS on the server as well means the held item's own use does not run after
        // this.
        if (level.isClientSide && level.getBlockEntity(pos) instanceof ThrottleLeverBlockEntity be) {
            if (AllItems.WRENCH.isIn(stack))
                ThrottleLeverClientAccess.openConfig(be);
            else
                ThrottleLeverClientAccess.openControl(be);
        }
        return ItemInteractionResult.SUCCESS;
    }

    /** Removing the block (not just changing its state) drops the link items it holds. */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // state.is(newState.getBlock()) holds when only the state changes, such as a FACING
        // update, so the items stay inside; drops happen only on the server, where item entities
        // enter the world.
        if (!level.isClientSide && !state.is(newState.getBlock())
                && level.getBlockEntity(pos) instanceof ThrottleLeverBlockEntity be)
            Containers.dropContents(level, pos, be);
        // super comes last because it removes the block entity, after which there would be nothing
        // to drop from.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    /**
     * IBE uses this class and the registered type to look up and create the block's block entity.
     */
    @Override
    public Class<ThrottleLeverBlockEntity> getBlockEntityClass() {
        return ThrottleLeverBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends ThrottleLeverBlockEntity> getBlockEntityType() {
        return CABlockEntities.THROTTLE_LEVER.get();
    }
}
