// Stand-in for Create's AllItems (com.simibubi.create.AllItems): the Create items the mod uses,
// registered in the item registry as create:goggles and create:wrench.
package com.simibubi.create;

import com.tterrag.registrate.util.entry.ItemEntry;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class AllItems {
    public static final ItemEntry<Item> GOGGLES = new ItemEntry<>(new Item(new Item.Properties().stacksTo(1)));
    public static final ItemEntry<Item> WRENCH = new ItemEntry<>(new Item(new Item.Properties().stacksTo(1)));

    static {
        register();
    }

    // Host side: (re)registers Create's items, e.g. after the registries start over.
    public static void register() {
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("create", "goggles"), GOGGLES.get());
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("create", "wrench"), WRENCH.get());
    }
}
