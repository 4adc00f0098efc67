/*
 * Lists the dial panels an artificial horizon can hold, with NONE meaning no panel. It maps each
 * panel type to and from its registered item and to and from a saved name. Unknown names and items
 * fall back to NONE.
 */
package com.belrilor.createaviation.content.instrument;

import com.belrilor.createaviation.registry.CAItems;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public enum HorizonPanelType implements StringRepresentable {
    NONE("none"),
    VINTAGE("vintage"),
    GREEN("green"),
    MODERN("modern");

    private final String name;

    HorizonPanelType(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    public boolean isPresent() {
        return this != NONE;
    }

    /**
     * NONE and the default branch both give the item behind ItemStack.EMPTY.
     */
    public ItemLike asItem() {
        if (this == NONE)
            return ItemStack.EMPTY.getItem();
        return switch (this) {
            case VINTAGE -> CAItems.VINTAGE_HORIZON.get();
            case GREEN -> CAItems.GREEN_HORIZON.get();
            case MODERN -> CAItems.MODERN_HORIZON.get();
            default -> ItemStack.EMPTY.getItem();
        };
    }

    public ItemStack asStack() {
        // NONE gives ItemStack.EMPTY itself rather than a new stack.
        return this == NONE ? ItemStack.EMPTY : new ItemStack(asItem());
    }

    /**
     * Compares against the three registered panel items by identity; any other item gives NONE.
     */
    public static HorizonPanelType fromItem(Item item) {
        if (item == CAItems.VINTAGE_HORIZON.get())
            return VINTAGE;
        if (item == CAItems.GREEN_HORIZON.get())
            return GREEN;
        if (item == CAItems.MODERN_HORIZON.get())
            return MODERN;
        return NONE;
    }

    public static HorizonPanelType byName(String name) {
        // A linear scan over values(); an empty or unknown name, as from a missing tag key, gives
        // NONE.
        for (HorizonPanelType t : values())
            if (t.name.equals(name))
                return t;
        return NONE;
    }
}
