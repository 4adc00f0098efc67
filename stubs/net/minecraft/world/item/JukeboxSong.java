// Stand-in for Minecraft's JukeboxSong (net.minecraft.world.item.JukeboxSong): the type of the
// data-driven songs (data/<ns>/jukebox_song/<path>.json); the stand-in jukebox reads those files itself.
package net.minecraft.world.item;

public record JukeboxSong() {
}
