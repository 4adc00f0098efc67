// Stand-in for Create's SimpleRegistry (com.simibubi.create.api.registry.SimpleRegistry): a map
// from objects (blocks, items) to the behaviour registered for them.
package com.simibubi.create.api.registry;

import java.util.IdentityHashMap;
import java.util.Map;

public class SimpleRegistry<K, V> {
    private final Map<K, V> entries = new IdentityHashMap<>();

    public static <K, V> SimpleRegistry<K, V> create() {
        return new SimpleRegistry<>();
    }

    public void register(K object, V value) {
        entries.put(object, value);
    }

    // The value registered for this object, or null.
    public V get(K object) {
        return entries.get(object);
    }
}
