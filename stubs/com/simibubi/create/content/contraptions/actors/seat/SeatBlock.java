// Stand-in for Create's SeatBlock (com.simibubi.create.content.contraptions.actors.seat.SeatBlock):
// a seat of one dye colour.
package com.simibubi.create.content.contraptions.actors.seat;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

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
}
