// Stand-in for Minecraft's JukeboxPlayable (net.minecraft.world.item.JukeboxPlayable): the
// jukebox_playable component of a music disc, naming its song.
package net.minecraft.world.item;

public record JukeboxPlayable(EitherHolder<JukeboxSong> song, boolean showInTooltip) {
}
