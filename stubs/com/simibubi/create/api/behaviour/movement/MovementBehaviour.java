// Stand-in for Create's MovementBehaviour (com.simibubi.create.api.behaviour.movement.MovementBehaviour):
// what a block does while moved in a contraption; REGISTRY maps blocks to it.
package com.simibubi.create.api.behaviour.movement;

import com.simibubi.create.api.registry.SimpleRegistry;

import net.minecraft.world.level.block.Block;

public interface MovementBehaviour {
    SimpleRegistry<Block, MovementBehaviour> REGISTRY = SimpleRegistry.create();
}
