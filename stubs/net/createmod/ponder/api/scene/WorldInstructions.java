// Stand-in for Ponder's WorldInstructions (net.createmod.ponder.api.scene.WorldInstructions): scene
// instructions on the scene's blocks.
package net.createmod.ponder.api.scene;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface WorldInstructions {
    void showSection(Selection selection, Direction fadeInDirection);

    <T extends BlockEntity> void modifyBlockEntity(BlockPos position, Class<T> beType, Consumer<T> entityCallBack);
}
