// Stand-in for Minecraft's JukeboxSong (net.minecraft.world.item.JukeboxSong): a data-driven song
// (data/<ns>/jukebox_song/<path>.json) naming the sound a jukebox plays (the game holds the sound
// event through a registry holder).
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;

public record JukeboxSong(SoundEvent soundEvent, Component description, float lengthInSeconds, int comparatorOutput) {
}
