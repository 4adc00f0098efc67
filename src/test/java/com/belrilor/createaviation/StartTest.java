/*
 * Checks what loading the mod leaves behind. The first test walks the public static fields of the
 * five registry classes by reflection. It checks that each deferred holder resolves to the very
 * object its vanilla registry holds under the same id, and counts the entries and the
 * client-to-server payloads. The second test checks that each partial model's JSON file is on the
 * test classpath.
 */
package com.belrilor.createaviation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.belrilor.createaviation.client.CAPartialModels;
import com.belrilor.createaviation.registry.CABlockEntities;
import com.belrilor.createaviation.registry.CABlocks;
import com.belrilor.createaviation.registry.CAItems;
import com.belrilor.createaviation.registry.CAMenus;
import com.belrilor.createaviation.registry.CASounds;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void loadingFillsEveryRegistryEntryAndRegistersAllPayloads() throws IllegalAccessException {
        ModLoading.ensureLoaded();
        // Each registry class is paired with the vanilla registry its holders must land in.
        Map<Class<?>, Registry<?>> registries = Map.of(
                CABlocks.class, BuiltInRegistries.BLOCK,
                CAItems.class, BuiltInRegistries.ITEM,
                CABlockEntities.class, BuiltInRegistries.BLOCK_ENTITY_TYPE,
                CASounds.class, BuiltInRegistries.SOUND_EVENT,
                CAMenus.class, BuiltInRegistries.MENU);
        int entries = 0;
        for (var registry : registries.entrySet()) {
            for (DeferredHolder<?, ?> holder : holders(registry.getKey())) {
                // The holder's id is the failure message; assertSame needs the same instance, not
                // an equal one.
                assertSame(registry.getValue().get(holder.getId()), holder.get(), holder.getId().toString());
                entries++;
            }
        }
        // 24 blocks, 28 items, 8 block entity types, 5 sound events, 7 menus
        assertEquals(72, entries);
        // Thirteen payloads registered to go from the client to the server.
        assertEquals(13, NetworkRegistry.getToServerPayloads().size());
    }

    @Test
    void everyPartialModelHasItsModelFile() throws IllegalAccessException {
        // getFields gives only the public fields, each read statically as a PartialModel.
        for (Field field : CAPartialModels.class.getFields()) {
            ResourceLocation id = ((PartialModel) field.get(null)).modelLocation();
            // An id "ns:block/x" is looked up as "/assets/ns/models/block/x.json".
            assertNotNull(getClass().getResource("/assets/" + id.getNamespace() + "/models/" + id.getPath() + ".json"), id.toString());
        }
    }

    /** Every holder a registry class names, in its fields and in its per-colour maps. */
    private static List<DeferredHolder<?, ?>> holders(Class<?> registryClass) throws IllegalAccessException {
        List<DeferredHolder<?, ?>> holders = new ArrayList<>();
        for (Field field : registryClass.getFields()) {
            // Instance fields are skipped, since field.get(null) works only on static ones.
            if (!Modifier.isStatic(field.getModifiers())) continue;
            Object value = field.get(null);
            if (value instanceof DeferredHolder<?, ?> holder) holders.add(holder);
            // Map fields such as the per-colour pilot seats add each value as a holder; a value of
            // another type fails the cast.
            if (value instanceof Map<?, ?> map) map.values().forEach(v -> holders.add((DeferredHolder<?, ?>) v));
        }
        return holders;
    }
}
