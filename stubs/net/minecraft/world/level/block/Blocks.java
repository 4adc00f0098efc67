// Stand-in for Minecraft's Blocks (net.minecraft.world.level.block.Blocks): the vanilla blocks a
// level needs (air) and the jukebox a run plays discs in.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = Registry.register(BuiltInRegistries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("minecraft", "air"), new AirBlock(BlockBehaviour.Properties.of().noOcclusion()));
    public static final Block JUKEBOX = Registry.register(BuiltInRegistries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("minecraft", "jukebox"), new JukeboxBlock(BlockBehaviour.Properties.of()));

    private Blocks() {
    }
}
