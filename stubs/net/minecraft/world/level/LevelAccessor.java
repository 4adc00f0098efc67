// Stand-in for Minecraft's LevelAccessor (net.minecraft.world.level.LevelAccessor): a level that
// can be read and written.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
}
