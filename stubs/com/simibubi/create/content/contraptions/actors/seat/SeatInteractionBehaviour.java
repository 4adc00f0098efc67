// Stand-in for Create's SeatInteractionBehaviour
// (com.simibubi.create.content.contraptions.actors.seat.SeatInteractionBehaviour): using a seat on a
// moving contraption seats the player.
package com.simibubi.create.content.contraptions.actors.seat;

import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;

public class SeatInteractionBehaviour extends MovingInteractionBehaviour {
}
