// Stand-in for Minecraft's BlockEntityRenderers (net.minecraft.client.renderer.blockentity.BlockEntityRenderers):
// the renderer provider registered for each block entity type, and (host side) the renderer made from it,
// found by type as the render dispatcher does.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderers {
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new HashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new HashMap<>();

    public static <T extends BlockEntity> void register(BlockEntityType<? extends T> type,
            BlockEntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
        RENDERERS.remove(type);
    }

    // Host side: the provider registered for a type, or null.
    public static BlockEntityRendererProvider<?> getProvider(BlockEntityType<?> type) {
        return PROVIDERS.get(type);
    }

    // Host side: the renderer for a block entity (made once per type from its provider), or null.
    @SuppressWarnings("unchecked")
    public static <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        BlockEntityType<?> type = blockEntity.getType();
        BlockEntityRendererProvider<?> provider = PROVIDERS.get(type);
        if (provider == null) return null;
        return (BlockEntityRenderer<E>) RENDERERS.computeIfAbsent(type,
                t -> provider.create(new BlockEntityRendererProvider.Context()));
    }
}
