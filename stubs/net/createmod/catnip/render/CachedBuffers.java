// Stand-in for Catnip's CachedBuffers (net.createmod.catnip.render.CachedBuffers): the buffer of a
// partial model for a block state, ready to be transformed and drawn.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.world.level.block.state.BlockState;

public class CachedBuffers {
    public static SuperByteBuffer partial(PartialModel partial, BlockState referenceState) {
        return new SuperByteBuffer(partial.modelLocation());
    }
}
