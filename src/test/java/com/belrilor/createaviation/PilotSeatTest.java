/*
 * Checks every dye colour's pilot seat. Each one must be registered with Create's seat movement
 * and seat interaction behaviours. Each one is then placed in one shared TestGame and
 * right-clicked, and the server player must end up riding a vehicle at that seat's position.
 */
package com.belrilor.createaviation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.belrilor.createaviation.registry.CABlocks;
import com.belrilor.createaviation.registry.CAItems;
import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.actors.seat.SeatInteractionBehaviour;
import com.simibubi.create.content.contraptions.actors.seat.SeatMovementBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;

import org.junit.jupiter.api.Test;

class PilotSeatTest {
    @Test
    void everyPilotSeatMovesAsACreateSeatAndSeatsThePlayerWhenPlacedAndUsed() {
        TestGame game = new TestGame();
        for (DyeColor color : DyeColor.values()) {
            var seat = CABlocks.pilotSeat(color).get();
            // The colour's name is the failure message, so a failing run names the seat at fault.
            assertInstanceOf(SeatMovementBehaviour.class, MovementBehaviour.REGISTRY.get(seat), color.name());
            assertInstanceOf(SeatInteractionBehaviour.class, MovingInteractionBehaviour.REGISTRY.get(seat), color.name());

            // Seats are spaced two blocks apart on x, at y 64; red, ordinal 14, goes to x 28.
            BlockPos pos = new BlockPos(2 * color.ordinal(), 64, 0);
            game.place(CAItems.PILOT_SEATS.get(color).get(), pos);
            assertSame(seat, game.level.getBlockState(pos).getBlock());
            game.use(pos);
            // The vehicle's block position must equal the seat's, so the player sits on the seat
            // that was just used.
            assertEquals(pos, game.serverPlayer.getVehicle().blockPosition(), color.name());
        }
    }
}
