package com.belrilor.createaviation.content.seat;

import com.belrilor.createaviation.registry.CABlocks;
import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.actors.seat.SeatInteractionBehaviour;
import com.simibubi.create.content.contraptions.actors.seat.SeatMovementBehaviour;

import net.minecraft.world.item.DyeColor;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/** Registers seat behaviors — reuses Create's SeatMovementBehaviour and
 *  SeatInteractionBehaviour for every pilot seat color. */
public final class CASeatBehaviours {
    private CASeatBehaviours() {}

    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // Registration is deferred to the main thread because common setup handlers can run in
        // parallel with other mods.
        event.enqueueWork(() -> {
            // A single movement and interaction instance is shared by every colour variant.
            var movement = new SeatMovementBehaviour();
            var interaction = new SeatInteractionBehaviour();
            for (var color : DyeColor.values()) {
                PilotSeatBlock block = CABlocks.pilotSeat(color).get();
                MovementBehaviour.REGISTRY.register(block, movement);
                MovingInteractionBehaviour.REGISTRY.register(block, interaction);
            }
        });
    }
}
