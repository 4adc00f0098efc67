// Stand-in for Minecraft's BlockEntityRendererProvider (net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider):
// makes the renderer of a block entity type.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    // What a renderer is made with; the mod's renderers take nothing from it.
    class Context {
    }
}
