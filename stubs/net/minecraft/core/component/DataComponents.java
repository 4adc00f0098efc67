// Stand-in for Minecraft's DataComponents (net.minecraft.core.component.DataComponents): the item
// data components the mod and the host use, with their NBT forms.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.EitherHolder;
import net.minecraft.world.item.JukeboxPlayable;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;

public class DataComponents {
    private static final Map<String, DataComponentType<?>> BY_ID = new LinkedHashMap<>();

    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data",
            (data, r) -> data.copyTag(), (tag, r) -> CustomData.of((CompoundTag) tag));
    /**
     * Any int is read back here, while Minecraft's codec for this component rejects sizes outside
     * 1 to 99.
     */
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size",
            (size, r) -> IntTag.valueOf(size), (tag, r) -> ((IntTag) tag).getAsInt());
    public static final DataComponentType<Rarity> RARITY = register("rarity",
            (rarity, r) -> StringTag.valueOf(rarity.getSerializedName()),
            (tag, r) -> Rarity.valueOf(tag.getAsString().toUpperCase(java.util.Locale.ROOT)));
    public static final DataComponentType<ItemContainerContents> CONTAINER = register("container",
            ItemContainerContents::save, ItemContainerContents::parse);
    public static final DataComponentType<JukeboxPlayable> JUKEBOX_PLAYABLE = register("jukebox_playable",
            (playable, r) -> {
                CompoundTag tag = new CompoundTag();
                tag.putString("song", playable.song().key().location().toString());
                if (!playable.showInTooltip()) tag.putBoolean("show_in_tooltip", false);
                return tag;
            },
            (tag, r) -> {
                CompoundTag c = (CompoundTag) tag;
                return new JukeboxPlayable(new EitherHolder<>(ResourceKey.create(Registries.JUKEBOX_SONG,
                        ResourceLocation.parse(c.getString("song")))), !c.contains("show_in_tooltip") || c.getBoolean("show_in_tooltip"));
            });

    /**
     * Types go into a private map here, not into a game registry, where Minecraft registers each
     * type with codecs.
     */
    private static <T> DataComponentType<T> register(String path, BiFunction<T, HolderLookup.Provider, Tag> encoder,
                                                     BiFunction<Tag, HolderLookup.Provider, T> decoder) {
        DataComponentType<T> type = new DataComponentType<>("minecraft:" + path, encoder, decoder);
        BY_ID.put(type.id(), type);
        return type;
    }

    // Host side: the component type with that id, or null.
    public static DataComponentType<?> byId(String id) {
        return BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
    }
}
