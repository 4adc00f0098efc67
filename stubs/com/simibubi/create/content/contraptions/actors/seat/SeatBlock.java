// Stand-in for Create's SeatBlock (com.simibubi.create.content.contraptions.actors.seat.SeatBlock):
// a seat of one dye colour; using it seats the player (on a plain entity in place of Create's
// SeatEntity).
package com.simibubi.create.content.contraptions.actors.seat;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class SeatBlock extends Block {
    protected final DyeColor color;

    public SeatBlock(BlockBehaviour.Properties properties, DyeColor color) {
        super(properties);
        this.color = color;
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return simpleCodec(p -> new SeatBlock(p, color));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (player.isShiftKeyDown()) return InteractionResult.PASS;
        if (!level.isClientSide) sitDown(level, pos, player);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    public static void sitDown(Level level, BlockPos pos, Entity entity) {
        // This seat is never added to the level, while Create spawns its SeatEntity with
        // addFreshEntity before seating the rider.
        Entity seat = new Entity(level) {};
        seat.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        entity.startRiding(seat);
    }
}
