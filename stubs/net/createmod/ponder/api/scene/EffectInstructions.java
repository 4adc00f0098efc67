// Stand-in for Ponder's EffectInstructions (net.createmod.ponder.api.scene.EffectInstructions):
// scene instructions for particle effects.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;

public interface EffectInstructions {
    void indicateSuccess(BlockPos pos);

    void indicateRedstone(BlockPos pos);
}
