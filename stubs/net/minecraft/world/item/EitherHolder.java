// Stand-in for Minecraft's EitherHolder (net.minecraft.world.item.EitherHolder): a registry entry
// named by its key, resolved later (the jukebox song of a disc).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;

public record EitherHolder<T>(ResourceKey<T> key) {
}
