// Stand-in for FML's mod loading (net.neoforged.fml.ModLoader): constructs the @Mod classes of a
// side on one mod bus, then posts the registry, setup, network and client events in the game's order.
package net.neoforged.fml;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {}

    /** Loads the given @Mod classes for this side and returns their mod bus. */
    public static IEventBus load(Dist dist, Class<?>... modClasses) {
        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> modClass : modClasses) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod == null) throw new IllegalArgumentException(modClass + " is not a @Mod class");
            if (!Arrays.asList(mod.dist()).contains(dist)) continue;
            try {
                // Only a public constructor taking just the mod bus is used; NeoForge also accepts
                // constructors taking the ModContainer or Dist.
                modClass.getConstructor(IEventBus.class).newInstance(modBus);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException re) throw re;
                if (e.getCause() instanceof Error err) throw err;
                throw new IllegalStateException("Failed to construct mod " + mod.value(), e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct mod " + mod.value(), e);
            }
        }
        // Only these five registries get a RegisterEvent, in this order; NeoForge's loader posts
        // one for every registry.
        for (Registry<?> registry : List.<Registry<?>>of(BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.BLOCK,
                BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU))
            modBus.post(new RegisterEvent(registry.key(), registry));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new RegisterMenuScreensEvent());
            modBus.post(new FMLClientSetupEvent());
        }
        return modBus;
    }
}
