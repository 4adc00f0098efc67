// Stand-in for Minecraft's Registry (net.minecraft.core.Registry): a live map id -> value, in
// registration order. Registering an id again replaces its entry (a later load starts over).
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        V old = registry.byId.put(id, value);
        if (old != null) registry.byValue.remove(old);
        registry.byValue.put(value, id);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /** The value under this id, or null. */
    public T get(ResourceLocation id) { return byId.get(id); }

    /** The id of this value, or null when it is not registered. */
    public ResourceLocation getKey(T value) { return byValue.get(value); }

    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byId.keySet()); }
}
