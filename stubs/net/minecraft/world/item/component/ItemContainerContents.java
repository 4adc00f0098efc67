// Stand-in for Minecraft's ItemContainerContents (net.minecraft.world.item.component.ItemContainerContents):
// immutable copies of a container's stacks on an item; NBT form [{slot, item: {id, count, ...}}].
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(NonNullList.create());
    private final NonNullList<ItemStack> items;

    private ItemContainerContents(NonNullList<ItemStack> items) {
        this.items = items;
    }

    // Copies the stacks up to the last non-empty one.
    public static ItemContainerContents fromItems(List<ItemStack> stacks) {
        int last = stacks.size() - 1;
        while (last >= 0 && stacks.get(last).isEmpty()) last--;
        if (last < 0) return EMPTY;
        NonNullList<ItemStack> copies = NonNullList.withSize(last + 1, ItemStack.EMPTY);
        for (int i = 0; i <= last; i++) copies.set(i, stacks.get(i).copy());
        return new ItemContainerContents(copies);
    }

    // Fills the list with copies, slot by slot; slots past the contents become empty.
    public void copyInto(NonNullList<ItemStack> list) {
        for (int i = 0; i < list.size(); i++) list.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY);
    }

    // Host side: the NBT form, only non-empty slots.
    public static Tag save(ItemContainerContents contents, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (int i = 0; i < contents.items.size(); i++) {
            ItemStack stack = contents.items.get(i);
            if (stack.isEmpty()) continue;
            CompoundTag entry = new CompoundTag();
            entry.putInt("slot", i);
            entry.put("item", stack.save(registries));
            list.add(entry);
        }
        return list;
    }

    public static ItemContainerContents parse(Tag tag, HolderLookup.Provider registries) {
        if (!(tag instanceof ListTag list)) return EMPTY;
        int size = 0;
        // No slot range is checked here, while Minecraft's codec limits slot to 0..255.
        for (int i = 0; i < list.size(); i++) size = Math.max(size, list.getCompound(i).getInt("slot") + 1);
        NonNullList<ItemStack> stacks = NonNullList.withSize(size, ItemStack.EMPTY);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            stacks.set(entry.getInt("slot"), ItemStack.parse(registries, entry.get("item")).orElse(ItemStack.EMPTY));
        }
        return fromItems(stacks);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemContainerContents c) || c.items.size() != items.size()) return false;
        for (int i = 0; i < items.size(); i++) {
            ItemStack a = items.get(i), b = c.items.get(i);
            if (a.getCount() != b.getCount() || !ItemStack.isSameItemSameComponents(a, b)) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Components are left out of this hash, while Minecraft's hash of the stack list also
        // covers each stack's components.
        for (ItemStack stack : items) h = 31 * h + stack.getItem().hashCode() * 31 + stack.getCount();
        return h;
    }
}
