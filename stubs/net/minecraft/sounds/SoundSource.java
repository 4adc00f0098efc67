// Stand-in for Minecraft's SoundSource (net.minecraft.sounds.SoundSource): sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    RECORDS,
    BLOCKS,
    PLAYERS
}
