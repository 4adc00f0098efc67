/*
 * World-wide set of player names kept in the overworld's saved data under one fixed key. get loads
 * or creates the instance, and load and save convert the names to and from a string list tag. add
 * marks the data dirty only when it inserts a new non-blank name, so the set is written at the
 * next save. Names keep insertion order and are never duplicated.
 */
package com.belrilor.createaviation.content.mail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class SeenPlayersSavedData extends SavedData {
    private static final String DATA_NAME = "createaviation_seen_players";

    /**
     * A LinkedHashSet drops duplicates while keeping first-seen order, which both names() and save
     * rely on.
     */
    private final Set<String> names = new LinkedHashSet<>();

    public static SeenPlayersSavedData get(MinecraftServer server) {
        var level = server.overworld();
        // Always uses the overworld so every dimension shares one instance; the null data-fix type
        // means no data fixing is applied on load.
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(SeenPlayersSavedData::new, SeenPlayersSavedData::load, null),
                DATA_NAME);
    }

    public static SeenPlayersSavedData load(CompoundTag tag, HolderLookup.Provider provider) {
        var data = new SeenPlayersSavedData();
        var list = tag.getList("Names", Tag.TAG_STRING);

        for (int i = 0; i < list.size(); i++) {
            data.names.add(list.getString(i));
        }

        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        var list = new ListTag();

        for (var name : names) {
            list.add(StringTag.valueOf(name));
        }

        tag.put("Names", list);
        return tag;
    }

    public void add(String name) {
        if (name == null || name.isBlank()) {
            return;
        }

        if (names.add(name)) {
            setDirty();
        }
    }

    public List<String> names() {
        // Returns a read-only snapshot copy, so later additions do not change a list already
        // handed out, such as the one written into the package menu buffer.
        return Collections.unmodifiableList(new ArrayList<>(names));
    }
}
