// Stand-in for Create's SeatMovementBehaviour (com.simibubi.create.content.contraptions.actors.seat.SeatMovementBehaviour):
// a seat moved in a contraption keeps its passenger.
package com.simibubi.create.content.contraptions.actors.seat;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;

public class SeatMovementBehaviour implements MovementBehaviour {
}
