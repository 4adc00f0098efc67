/*
 * Loads the mod for the client distribution and then prints what it registered: the entries in the
 * mod's own namespace in five registries, the client-to-server payloads, the block entity types
 * and menus that have a renderer or screen bound, the ponder tags and storyboards, and the
 * simulated sections. The load call runs first so that the registries and indexes read afterwards
 * hold the mod's entries.
 */
package example;

import com.belrilor.createaviation.CreateAviation;
import com.belrilor.createaviation.CreateAviationNeoForge;
import com.belrilor.createaviation.client.CAClient;

import dev.simulated_team.simulated.registrate.SimulatedRegistrate;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * The start: loads the mod through the stand-in loader as the client distribution does, then prints
 * what it registered.
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        // Both the common mod class and the client class are passed, with the client distribution,
        // so client-only registrations such as renderers and screens take place as well.
        ModLoader.load(Dist.CLIENT, CreateAviationNeoForge.class, CAClient.class);
        print("blocks", BuiltInRegistries.BLOCK);
        print("items", BuiltInRegistries.ITEM);
        print("block entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE);
        print("menus", BuiltInRegistries.MENU);
        print("sound events", BuiltInRegistries.SOUND_EVENT);
        System.out.println("payloads (client to server): " + NetworkRegistry.getToServerPayloads());
        // Unlike print, this scans every registered block entity type, not only the mod's
        // namespace, and keeps the ids whose type has a renderer provider.
        System.out.println("block entity renderers: " + BuiltInRegistries.BLOCK_ENTITY_TYPE.keySet().stream()
                .filter(id -> BlockEntityRenderers.getProvider(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id)) != null)
                .toList());
        // Every menu type is scanned in the same way, keeping the ids that have a screen
        // constructor registered.
        System.out.println("menu screens: " + BuiltInRegistries.MENU.keySet().stream()
                .filter(id -> MenuScreens.getConstructor(BuiltInRegistries.MENU.get(id)) != null)
                .toList());
        PonderIndex.getTags().values().forEach(tag -> System.out.println(
                "ponder tag " + tag.getId() + " \"" + tag.getTitle() + "\": " + tag.getItems()));
        PonderIndex.getStoryBoards().forEach(board -> System.out.println(
                "ponder storyboard " + board.component() + " (schematic " + board.schematicLocation() + ")"));
        SimulatedRegistrate.sections().forEach((section, items) -> System.out.println(
                "simulated section " + section + " (" + items.size() + " items): " + items));
    }

    private static void print(String what, Registry<?> registry) {
        // Only ids whose namespace equals the mod id are kept, so entries that the base game and
        // other mods add are skipped.
        var ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(CreateAviation.MOD_ID)).toList();
        // Prints the count and the bare paths without the namespace, for example "menus (2): [a,
        // b]" for two matching ids.
        System.out.println(what + " (" + ids.size() + "): " + ids.stream().map(ResourceLocation::getPath).toList());
    }
}
