// Stand-in for Minecraft's SoundType (net.minecraft.world.level.block.SoundType): a block's sound
// set, here only named.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType WOOD = new SoundType();
    public static final SoundType METAL = new SoundType();
    public static final SoundType COPPER = new SoundType();
}
