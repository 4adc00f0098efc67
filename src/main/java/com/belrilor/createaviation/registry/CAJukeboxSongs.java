/*
 * Only names the summer waves key in the jukebox song registry; nothing registers it here, so its
 * definition must come from data under this id.
 */
package com.belrilor.createaviation.registry;

import com.belrilor.createaviation.CreateAviation;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.JukeboxSong;

public final class CAJukeboxSongs {

    public static final ResourceKey<JukeboxSong> SUMMER_WAVES =
            ResourceKey.create(Registries.JUKEBOX_SONG, CreateAviation.resource("summer_waves"));

    private CAJukeboxSongs() {
    }
}
