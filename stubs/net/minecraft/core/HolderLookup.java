// Stand-in for Minecraft's HolderLookup (net.minecraft.core.HolderLookup): the mod only passes a
// Provider through to save and load calls.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
