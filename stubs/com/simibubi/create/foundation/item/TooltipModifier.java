// Stand-in for Create's TooltipModifier (com.simibubi.create.foundation.item.TooltipModifier): adds
// lines to an item's tooltip; REGISTRY maps items to their modifier.
package com.simibubi.create.foundation.item;

import java.util.List;

import com.simibubi.create.api.registry.SimpleRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface TooltipModifier {
    SimpleRegistry<Item, TooltipModifier> REGISTRY = SimpleRegistry.create();

    // Host side (the real one takes NeoForge's ItemTooltipEvent): adds to the stack's tooltip lines.
    void modify(ItemStack stack, List<Component> tooltip);
}
