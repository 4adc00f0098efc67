package com.belrilor.createaviation.content.seat;

import com.simibubi.create.content.contraptions.actors.seat.SeatBlock;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Pilot seat in one dye colour: Create's seat, so sitting works on and off contraptions. */
public class PilotSeatBlock extends SeatBlock {

    public PilotSeatBlock(BlockBehaviour.Properties properties, DyeColor color) {
        super(properties, color);
    }
}
