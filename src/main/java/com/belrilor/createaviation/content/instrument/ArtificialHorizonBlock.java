package com.belrilor.createaviation.content.instrument;

import com.belrilor.createaviation.registry.CABlockEntities;
import com.mojang.serialization.MapCodec;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Artificial horizon instrument block. Its sky / ground glass is a swappable horizon panel. */
public class ArtificialHorizonBlock extends InstrumentBlock implements IBE<ArtificialHorizonBlockEntity> {

    public static final MapCodec<ArtificialHorizonBlock> CODEC = simpleCodec(ArtificialHorizonBlock::new);

    public ArtificialHorizonBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends DirectionalBlock> codec() {
        return CODEC;
    }

    /**
     * A horizon panel installs its glass. The panel already installed goes back to the player, and
     * the used panel is taken unless the player is in creative. Inventories change on the server
     * only; setPanelType runs on both sides so the client spawns the install particles.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hitResult) {
        HorizonPanelType type = HorizonPanelType.fromItem(stack.getItem());
        if (!type.isPresent() || !(level.getBlockEntity(pos) instanceof ArtificialHorizonBlockEntity be))
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // The same glass again changes nothing.
        if (be.getPanelType() == type)
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        if (!level.isClientSide) {
            ItemStack old = be.getPanelType().asStack();
            if (!player.getAbilities().instabuild)
                stack.shrink(1);
            if (!old.isEmpty())
                player.getInventory().placeItemBackInInventory(old);
        }
        be.setPanelType(type);
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    /** An empty main hand takes the installed glass out into that hand. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hitResult) {
        if (!player.getMainHandItem().isEmpty() || !(level.getBlockEntity(pos) instanceof ArtificialHorizonBlockEntity be)
                || !be.getPanelType().isPresent())
            return InteractionResult.PASS;
        if (!level.isClientSide)
            player.setItemInHand(InteractionHand.MAIN_HAND, be.getPanelType().asStack());
        be.setPanelType(HorizonPanelType.NONE);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Removing the horizon (not just changing its state) drops the installed glass. */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!level.isClientSide && !state.is(newState.getBlock())
                && level.getBlockEntity(pos) instanceof ArtificialHorizonBlockEntity be)
            Block.popResource(level, pos, be.getPanelType().asStack());
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public Class<ArtificialHorizonBlockEntity> getBlockEntityClass() {
        return ArtificialHorizonBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends ArtificialHorizonBlockEntity> getBlockEntityType() {
        return CABlockEntities.ARTIFICIAL_HORIZON.get();
    }
}
