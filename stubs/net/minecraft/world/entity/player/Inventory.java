// Stand-in for Minecraft's Inventory (net.minecraft.world.entity.player.Inventory): the 36 main slots
// (0-8 the hotbar), 4 armour slots (36-39) and the offhand (40), with the game's add rule.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY;
    }

    // Stores as much of the stack as fits (first stacks with room, then free main slots); true when
    // the last pass stored something. Creative players take everything.
    public boolean add(ItemStack stack) {
        // Damaged stacks take the same merge loop here, unlike the game, which puts a damaged
        // stack whole into a free slot and fails if there is none.
        if (stack.isEmpty()) return false;
        int before;
        do {
            before = stack.getCount();
            stack.setCount(storePartialItem(stack));
        } while (!stack.isEmpty() && stack.getCount() < before);
        if (stack.getCount() == before && player.getAbilities().instabuild) {
            stack.setCount(0);
            return true;
        }
        return stack.getCount() < before;
    }

    // Puts the stack back where it fits, as add does; on the server what does not fit drops at the
    // player (recorded in the level's dropped items).
    public void placeItemBackInInventory(ItemStack stack) {
        int before;
        do {
            before = stack.getCount();
            stack.setCount(storePartialItem(stack));
        } while (!stack.isEmpty() && stack.getCount() < before);
        // In the game, what does not fit goes through the player's drop, which spawns a moving
        // item entity; here it is only recorded, 1.32 above the feet.
        if (!stack.isEmpty() && !player.level().isClientSide()) {
            Vec3 at = player.position();
            player.level().droppedItems.add(new Level.DroppedItem(at.x, at.y + 1.32, at.z, stack.split(stack.getCount())));
        }
    }

    private int storePartialItem(ItemStack stack) {
        int slot = slotWithRemainingSpace(stack);
        if (slot == -1) slot = firstFreeSlot();
        if (slot == -1) return stack.getCount();
        ItemStack existing = getItem(slot);
        if (existing.isEmpty()) {
            existing = stack.copyWithCount(0);
            setItem(slot, existing);
        }
        int moved = Math.min(stack.getCount(), getMaxStackSize(existing) - existing.getCount());
        // Unlike the game, no pop time is set on the grown stack, so nothing marks it for the
        // pickup bob animation.
        existing.grow(moved);
        return stack.getCount() - moved;
    }

    private int firstFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    private int slotWithRemainingSpace(ItemStack stack) {
        if (hasRoomFor(getItem(selected), stack)) return selected;
        if (hasRoomFor(getItem(40), stack)) return 40;
        for (int i = 0; i < items.size(); i++) if (hasRoomFor(items.get(i), stack)) return i;
        return -1;
    }

    private boolean hasRoomFor(ItemStack existing, ItemStack stack) {
        return !existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack) && existing.isStackable()
                && existing.getCount() < getMaxStackSize(existing);
    }

    @Override
    public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }

    @Override
    public boolean isEmpty() {
        for (List<ItemStack> list : compartments) for (ItemStack stack : list) if (!stack.isEmpty()) return false;
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return list.get(slot);
            slot -= list.size();
        }
        return ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return ContainerHelper.removeItem(list, slot, count);
            slot -= list.size();
        }
        return ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return ContainerHelper.takeItem(list, slot);
            slot -= list.size();
        }
        return ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    /**
     * Empty here, while the game's inventory counts each change, so nothing here can tell that the
     * inventory changed.
     */
    @Override
    public void setChanged() {
    }

    /**
     * Always true here, unlike the game, which refuses once the owning player is removed or out of
     * reach.
     */
    @Override
    public boolean stillValid(Player player) { return true; }

    @Override
    public void clearContent() {
        for (NonNullList<ItemStack> list : compartments) list.clear();
    }
}
