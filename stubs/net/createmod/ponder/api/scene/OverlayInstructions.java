// Stand-in for Ponder's OverlayInstructions (net.createmod.ponder.api.scene.OverlayInstructions):
// scene instructions that show texts and controls.
package net.createmod.ponder.api.scene;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.element.InputElementBuilder;
import net.createmod.ponder.api.element.TextElementBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public interface OverlayInstructions {
    TextElementBuilder showText(int duration);

    InputElementBuilder showControls(Vec3 sceneSpace, Pointing direction, int duration);

    void showCenteredScrollInput(BlockPos pos, Direction side, int duration);
}
