/*
 * Container menu that shows a dropoff block entity's 27 parcel slots above the player's 27
 * inventory slots and 9 hotbar slots, and moves stacks between the two groups on shift-click.
 * Parcel slots are added first, so menu indices 0 to 26 are the dropoff and 27 onward are the
 * player; quickMoveStack depends on that order.
 */
package com.belrilor.createaviation.content.mail;

import com.belrilor.createaviation.registry.CAMenus;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Parcel dropoff menu — three rows of nine parcel slots above the player inventory. */
public class ParcelDropoffMenu extends AbstractContainerMenu {

    /** Back-panel height. */
    public static final int PANEL_H = 86;
    /** Vertical offset applied to the player inventory rows. */
    public static final int PLAYER_INV_SLOT_Y_OFFSET = 18;

    private final ParcelDropoffBlockEntity blockEntity;

    /** Client constructor (buffer payload: block pos of the dropoff). */
    public ParcelDropoffMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        // The client finds the block entity at the buffer's position in its own level and casts
        // it.
        this(id, inv, (ParcelDropoffBlockEntity) inv.player.level().getBlockEntity(buf.readBlockPos()));
    }

    public ParcelDropoffMenu(int id, Inventory inv, ParcelDropoffBlockEntity be) {
        super(CAMenus.PARCEL_DROPOFF.get(), id);
        this.blockEntity = be;

        // Parcel slots 0 to 26, under the header strip.
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                addSlot(new ParcelSlot(be, c + r * 9, 8 + c * 18, 20 + r * 18));

        // 86 + 4 + 18 puts the inventory rows at y 108, 126 and 144, and the hotbar 58 px lower at
        // 166.
        int slotY = PANEL_H + 4 + PLAYER_INV_SLOT_Y_OFFSET;
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                addSlot(new Slot(inv, c + r * 9 + 9, 8 + c * 18, slotY + r * 18));
        for (int c = 0; c < 9; c++)
            addSlot(new Slot(inv, c, 8 + c * 18, slotY + 58));
    }

    /** Shift-click moves a parcel between the dropoff and the player inventory. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack result = stack.copy();
        // The split point assumes SIZE equals the 27 parcel slots added first.
        int parcels = ParcelDropoffBlockEntity.SIZE;
        if (index < parcels) {
            // From the dropoff, stacks fill the player slots from the hotbar end backwards.
            if (!moveItemStackTo(stack, parcels, slots.size(), true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, 0, parcels, false)) {
            // moveItemStackTo only fills empty slots whose mayPlace accepts the stack, so a
            // non-mail item stays put and EMPTY is returned.
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        return result;
    }

    @Override
    public boolean stillValid(Player player) {
        return blockEntity.stillValid(player);
    }

    /** Takes mail items only. */
    private static class ParcelSlot extends Slot {
        ParcelSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return MailData.isMailItem(stack);
        }
    }
}
