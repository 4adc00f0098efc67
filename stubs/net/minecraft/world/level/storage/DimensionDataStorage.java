// Stand-in for Minecraft's DimensionDataStorage
// (net.minecraft.world.level.storage.DimensionDataStorage): a level's saved data by name, created
// by the factory on first use (or loaded from a tag saved under that name).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    /** Host record: tags saved by name, as the game's data folder would hold them. */
    private final Map<String, CompoundTag> savedTags = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag tag = savedTags.get(name);
            data = tag != null ? factory.deserializer().apply(tag, null) : factory.constructor().get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Saves every dirty entry into its tag. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                savedTags.put(name, data.save(new CompoundTag(), null));
                data.setDirty(false);
            }
        });
    }
}
