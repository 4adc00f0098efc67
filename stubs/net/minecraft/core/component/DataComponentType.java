// Stand-in for Minecraft's DataComponentType (net.minecraft.core.component.DataComponentType): the
// key of one kind of item data; host side it also knows its id and its NBT form.
package net.minecraft.core.component;

import java.util.function.BiFunction;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;

public final class DataComponentType<T> {
    private final String id;
    private final BiFunction<T, HolderLookup.Provider, Tag> encoder;
    private final BiFunction<Tag, HolderLookup.Provider, T> decoder;

    DataComponentType(String id, BiFunction<T, HolderLookup.Provider, Tag> encoder,
                      BiFunction<Tag, HolderLookup.Provider, T> decoder) {
        this.id = id;
        this.encoder = encoder;
        this.decoder = decoder;
    }

    // Host side: the component's registry id, e.g. "minecraft:custom_data".
    public String id() { return id; }

    // Host side: the component's NBT form and back.
    public Tag encode(T value, HolderLookup.Provider registries) { return encoder.apply(value, registries); }

    public T decode(Tag tag, HolderLookup.Provider registries) { return decoder.apply(tag, registries); }

    @Override
    public String toString() { return id; }
}
