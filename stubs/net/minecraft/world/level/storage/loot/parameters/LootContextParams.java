// Stand-in for Minecraft's LootContextParams
// (net.minecraft.world.level.storage.loot.parameters.LootContextParams): the parameters a block's
// drops are computed with.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Only four of Minecraft's loot parameters are defined here; the real class also has others, such
 * as THIS_ENTITY.
 */
public final class LootContextParams {
    public static final LootContextParam<Vec3> ORIGIN = create("origin");
    public static final LootContextParam<BlockState> BLOCK_STATE = create("block_state");
    public static final LootContextParam<BlockEntity> BLOCK_ENTITY = create("block_entity");
    public static final LootContextParam<ItemStack> TOOL = create("tool");

    private LootContextParams() {
    }

    private static <T> LootContextParam<T> create(String name) {
        return new LootContextParam<>(ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }
}
