// Stand-in for Minecraft's AbstractContainerMenu (net.minecraft.world.inventory.AbstractContainerMenu):
// a menu's typed id, its slots and the stack the cursor carries, with the game's rules for clicks
// (PICKUP, QUICK_MOVE) and for moving a stack into a slot range.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected static void checkContainerSize(Container container, int minSize) {
        if (container.getContainerSize() < minSize)
            throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + minSize);
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) { return slots.get(index); }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public void removed(Player player) {
    }

    public ItemStack getCarried() { return carried; }

    public void setCarried(ItemStack stack) { carried = stack; }

    // A click on slot slotId (-999: outside the menu, which drops the carried stack). PICKUP with
    // button 0 takes, places or swaps the whole stack, with button 1 takes half or places one;
    // QUICK_MOVE repeats quickMoveStack while it moves the slot's item.
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (clickType == ClickType.QUICK_MOVE) {
            if (slotId < 0 || !slots.get(slotId).mayPickup(player)) return;
            Slot slot = slots.get(slotId);
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
            return;
        }
        if (slotId == -999) {
            ItemStack thrown = carried.split(button == 0 ? carried.getCount() : 1);
            Vec3 at = player.position();
            if (!thrown.isEmpty() && !player.level().isClientSide())
                player.level().droppedItems.add(new Level.DroppedItem(at.x, at.y + 1.32, at.z, thrown));
            return;
        }
        if (slotId < 0) return;
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        if (inSlot.isEmpty()) {
            if (!carried.isEmpty() && slot.mayPlace(carried)) insert(slot, carried, button == 0 ? carried.getCount() : 1);
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                carried = slot.remove(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2);
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(inSlot, carried)) insert(slot, carried, button == 0 ? carried.getCount() : 1);
                else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    slot.setByPlayer(carried);
                    carried = inSlot;
                }
            } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                carried.grow(slot.remove(Math.min(inSlot.getCount(), carried.getMaxStackSize() - carried.getCount())).getCount());
            }
        }
        slot.setChanged();
    }

    // Puts up to count items of the stack into the slot, as far as the slot's limit allows.
    private static void insert(Slot slot, ItemStack stack, int count) {
        ItemStack existing = slot.getItem();
        int n = Math.min(Math.min(count, stack.getCount()), slot.getMaxStackSize(stack) - existing.getCount());
        if (n <= 0) return;
        if (existing.isEmpty()) {
            slot.setByPlayer(stack.split(n));
        } else {
            stack.shrink(n);
            existing.grow(n);
            slot.setByPlayer(existing);
        }
    }

    // Moves the stack into slots [start, end) (backwards when reverse): first onto matching stacks
    // with room, then the rest into the first empty slot that accepts it. True if anything moved.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack existing = slot.getItem();
                if (existing.isEmpty() || !ItemStack.isSameItemSameComponents(stack, existing)) continue;
                int total = existing.getCount() + stack.getCount();
                int max = slot.getMaxStackSize(existing);
                if (total <= max) {
                    stack.setCount(0);
                    existing.setCount(total);
                    slot.setChanged();
                    moved = true;
                } else if (existing.getCount() < max) {
                    stack.shrink(max - existing.getCount());
                    existing.setCount(max);
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        if (!stack.isEmpty()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    slot.setChanged();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
