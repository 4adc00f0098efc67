// Stand-in for Minecraft's ItemStack (net.minecraft.world.item.ItemStack): an item, a count and the
// stack's component changes over the item's defaults; saved as Minecraft's {id, count, components}.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;
    // Components set on this stack (a value) or removed from the item's defaults (Optional.empty()).
    private final Map<DataComponentType<?>, Optional<Object>> patch = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean is(Item item) { return getItem() == item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void grow(int amount) { setCount(getCount() + amount); }

    public void shrink(int amount) { grow(-amount); }

    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }

    /**
     * Minecraft's isStackable also returns false for a damageable stack that is damaged; this stub
     * checks only the max stack size.
     */
    public boolean isStackable() { return getMaxStackSize() > 1; }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.patch.putAll(patch);
        return copy;
    }

    // Component values are immutable, so copies share them.
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        Optional<Object> set = patch.get(type);
        if (set != null) return (T) set.orElse(null);
        return item == null ? null : (T) item.getDefaultComponent(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    public <T> T set(DataComponentType<? super T> type, T value) {
        @SuppressWarnings("unchecked")
        T old = (T) get(type);
        if (item == null) return null;
        Object defaultValue = item.getDefaultComponent(type);
        if (value == null && defaultValue != null) patch.put(type, Optional.empty());
        else if (value == null || value.equals(defaultValue)) patch.remove(type);
        else patch.put(type, Optional.of(value));
        return old;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        if (item == null) return null;
        if (item.getDefaultComponent(type) == null) patch.remove(type);
        else patch.put(type, Optional.empty());
        return old;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        if (a.isEmpty() && b.isEmpty()) return true;
        return a.patch.equals(b.patch);
    }

    // Encodes into the given compound: {id, count, components: {"ns:type": value, "!ns:type": {}}}.
    public Tag save(HolderLookup.Provider registries, Tag outputTag) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag tag = (CompoundTag) outputTag;
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        if (!patch.isEmpty()) {
            CompoundTag components = new CompoundTag();
            patch.forEach((type, value) -> {
                if (value.isPresent()) components.put(type.id(), encode(type, value.get(), registries));
                else components.put("!" + type.id(), new CompoundTag());
            });
            tag.put("components", components);
        }
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T> Tag encode(DataComponentType<T> type, Object value, HolderLookup.Provider registries) {
        return type.encode((T) value, registries);
    }

    public Tag save(HolderLookup.Provider registries) {
        return save(registries, new CompoundTag());
    }

    public Tag saveOptional(HolderLookup.Provider registries) {
        return isEmpty() ? new CompoundTag() : save(registries);
    }

    // Empty when the tag names no registered item (or air); a count outside 1..99 reads as 1.
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag c) || !c.contains("id", Tag.TAG_STRING)) return Optional.empty();
        ResourceLocation id = ResourceLocation.parse(c.getString("id"));
        Item air = Items.AIR; // loading Items registers the vanilla items
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null || item == air) return Optional.empty();
        int count = c.contains("count", Tag.TAG_ANY_NUMERIC) ? c.getInt("count") : 1;
        ItemStack stack = new ItemStack(item, count < 1 || count > 99 ? 1 : count);
        CompoundTag components = c.getCompound("components");
        for (String key : components.getAllKeys()) {
            boolean removed = key.startsWith("!");
            DataComponentType<?> type = DataComponents.byId(removed ? key.substring(1) : key);
            if (type == null) continue;
            if (removed) stack.remove(type);
            else stack.patch.put(type, Optional.ofNullable(type.decode(components.get(key), registries)));
        }
        return Optional.of(stack);
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}
