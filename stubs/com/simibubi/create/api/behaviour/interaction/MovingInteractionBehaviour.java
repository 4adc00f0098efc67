// Stand-in for Create's MovingInteractionBehaviour
// (com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour): what using a block on a
// moving contraption does; REGISTRY maps blocks to it.
package com.simibubi.create.api.behaviour.interaction;

import com.simibubi.create.api.registry.SimpleRegistry;

import net.minecraft.world.level.block.Block;

public abstract class MovingInteractionBehaviour {
    public static final SimpleRegistry<Block, MovingInteractionBehaviour> REGISTRY = SimpleRegistry.create();
}
