package com.belrilor.createaviation.content.mail;

import com.belrilor.createaviation.registry.CAMenus;

import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Read-only view of a held package: its 3×3 contents above the player inventory. */
public class PackageItemMenu extends AbstractContainerMenu {

    /** Back-panel height. */
    public static final int PANEL_H = 110;
    /** Vertical offset applied to the player inventory rows. */
    public static final int PLAYER_INV_SLOT_Y_OFFSET = 18;

    private final Player player;
    private final InteractionHand hand;

    /** Client constructor (buffer payload: the hand holding the package). */
    public PackageItemMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        this(id, inv, buf.readEnum(InteractionHand.class));
    }

    public PackageItemMenu(int id, Inventory inv, InteractionHand hand) {
        super(CAMenus.PACKAGE_ITEM.get(), id);
        this.player = inv.player;
        this.hand = hand;

        // A copy of the contents: changes here never reach the item.
        NonNullList<ItemStack> items = NonNullList.withSize(PackageBlockEntity.SIZE, ItemStack.EMPTY);
        MailData.readContainer(getMailStack(), items);
        SimpleContainer contents = new SimpleContainer(PackageBlockEntity.SIZE);
        for (int i = 0; i < items.size(); i++) contents.setItem(i, items.get(i));
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 3; c++)
                addSlot(new ViewSlot(contents, c + r * 3, 16 + c * 18, 28 + r * 18));

        int slotY = PANEL_H + 4 + PLAYER_INV_SLOT_Y_OFFSET;
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                addSlot(new Slot(inv, c + r * 9 + 9, 8 + c * 18, slotY + r * 18));
        for (int c = 0; c < 9; c++)
            addSlot(new Slot(inv, c, 8 + c * 18, slotY + 58));
    }

    /** The package in the player's hand. */
    public ItemStack getMailStack() {
        return player.getItemInHand(hand);
    }

    /** Shift-clicking moves nothing in this menu. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    /** Stays open while the hand still holds a package. */
    @Override
    public boolean stillValid(Player player) {
        return getMailStack().getItem() instanceof PackageBlockItem;
    }

    /** A slot that shows its item and takes nothing in or out. */
    private static class ViewSlot extends Slot {
        ViewSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }

        @Override
        public boolean mayPickup(Player player) {
            return false;
        }
    }
}
