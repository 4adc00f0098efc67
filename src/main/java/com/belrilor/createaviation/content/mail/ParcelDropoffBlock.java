/*
 * Block with no state properties that fronts a ParcelDropoffBlockEntity. On the server, a use
 * without an item opens the block entity's menu and writes the block position into the open
 * buffer. When the block is replaced by a different block, the server scatters every stored stack
 * into the world. Through IBE it is tied to the PARCEL_DROPOFF block entity type, so each placed
 * dropoff has its own storage.
 */
package com.belrilor.createaviation.content.mail;

import com.belrilor.createaviation.registry.CABlockEntities;
import com.mojang.serialization.MapCodec;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Parcel dropoff: a metal drop box that stores up to 27 parcels. */
public class ParcelDropoffBlock extends Block implements IBE<ParcelDropoffBlockEntity> {
    /**
     * Builds the block from its properties alone, and codec() returns it.
     */
    public static final MapCodec<ParcelDropoffBlock> CODEC = simpleCodec(ParcelDropoffBlock::new);

    public ParcelDropoffBlock(BlockBehaviour.Properties properties) {
        // There is no state to register, so the plain default state is kept.
        super(properties);
    }

    @Override
    protected MapCodec<? extends ParcelDropoffBlock> codec() {
        return CODEC;
    }

    /** Opens the parcel storage; the position goes in the open buffer for the client menu. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hitResult) {
        // Only the server opens the menu. The position written here travels with the open request
        // to the client, whose menu is built from that buffer.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof ParcelDropoffBlockEntity be)
            player.openMenu(be, buf -> buf.writeBlockPos(pos));
        // The client gets SUCCESS and the server gets CONSUME, even when no block entity is found.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Removing the block (with or without the right tool) drops the parcels it holds. */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a change to a different block drops the contents, and every non-empty slot is
        // scattered at the position.
        if (!level.isClientSide && !state.is(newState.getBlock())
                && level.getBlockEntity(pos) instanceof ParcelDropoffBlockEntity be)
            Containers.dropContents(level, pos, be);
        // super runs after the drop, because it removes the block entity and its slots.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public Class<ParcelDropoffBlockEntity> getBlockEntityClass() {
        return ParcelDropoffBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends ParcelDropoffBlockEntity> getBlockEntityType() {
        // This is the registered type that IBE uses for this block.
        return CABlockEntities.PARCEL_DROPOFF.get();
    }
}
