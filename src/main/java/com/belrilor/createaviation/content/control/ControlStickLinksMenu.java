package com.belrilor.createaviation.content.control;

import com.belrilor.createaviation.registry.CAMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Slot container for the links of a {@link ControlStickBlockEntity}.
 *
 * <p>Each active channel gets a pair of single-item slots; the player's inventory and hotbar are shown below the
 * link panel. Without a block entity an empty container with the default stick channels is used.
 */
public class ControlStickLinksMenu extends AbstractContainerMenu {
    /** Vertical offset of the player inventory slots below the top of the inventory area. */
    public static final int PLAYER_INV_SLOT_Y_OFFSET = 18;

    private final ControlStickBlockEntity blockEntity;
    private final Container container;
    private final int panelHeight;

    /** Client constructor; resolves the block entity from the position stored in {@link ControlStickClientAccess}. */
    public ControlStickLinksMenu(int id, Inventory playerInv) {
        this(id, playerInv, resolveBlockEntity(playerInv));
    }

    /** Client constructor reading the block position from the buffer. */
    public ControlStickLinksMenu(int id, Inventory playerInv, RegistryFriendlyByteBuf extra) {
        // The cast expects a ControlStickBlockEntity at the position read from the buffer; if
        // there is no block entity there, the menu gets null and takes the empty-container path.
        this(id, playerInv, (ControlStickBlockEntity) playerInv.player.level().getBlockEntity(extra.readBlockPos()));
    }

    public ControlStickLinksMenu(int id, Inventory playerInv, ControlStickBlockEntity blockEntity) {
        super(CAMenus.CONTROL_STICK_LINKS.get(), id);
        this.blockEntity = blockEntity;
        // A null block entity gets an empty container with a slot for each default link slot, and
        // stillValid below then defers to it.
        this.container = blockEntity != null ? blockEntity : new SimpleContainer(ControlChannel.stickChannels().length * 2);

        if (blockEntity != null) {
            checkContainerSize(container, blockEntity.getContainerSize());
        }

        ControlChannel[] channels = blockEntity != null
                ? blockEntity.activeChannels()
                : ControlChannel.stickChannels();

        // The link slots
        this.panelHeight = 28 + channels.length * 22 + 12;

        // Channel i owns container slots 2i (left, x 11) and 2i + 1 (right, x 47). channelForSlot
        // and quickMoveStack depend on this pairing and on link slots coming first in the menu.
        for (int i = 0; i < channels.length; i++) {
            int rowY = 24 + i * 22;
            addSlot(new FrequencySlot(container, i * 2, 11, rowY));
            addSlot(new FrequencySlot(container, i * 2 + 1, 47, rowY));
        }

        // Player's inventory + hotbar
        int invTop = panelHeight + 4 + PLAYER_INV_SLOT_Y_OFFSET;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9..35 are the three main rows; the hotbar (0..8) is added
                // after them, 58 px below invTop (3 rows of 18 plus a 4 px gap).
                addSlot(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, invTop + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInv, col, 8 + col * 18, invTop + 58));
        }
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public ControlStickBlockEntity getBlockEntity() {
        return blockEntity;
    }

    /**
     * Looks for the control stick block entity whose links are being referenced, using the
     * position that the client stored in {@link ControlStickClientAccess} before opening the screen.
     */
    private static ControlStickBlockEntity resolveBlockEntity(Inventory inv) {
        BlockPos pos = ControlStickClientAccess.pendingLinksPos();
        if (pos == null) {
            return null;
        }
        BlockEntity be = inv.player.level().getBlockEntity(pos);
        return be instanceof ControlStickBlockEntity cs ? cs : null;
    }

    /** The channel that has been assigned to the given slot. */
    public ControlChannel channelForSlot(int slot) {
        if (blockEntity == null) {
            return ControlChannel.FORWARD;
        }
        // Inverse of the layout above: slots 2i and 2i + 1 map to channel i. Only link slot
        // indices (below activeChannels().length * 2) are valid here.
        return blockEntity.activeChannels()[slot / 2];
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack result = ItemStack.EMPTY;
        Slot slot = slots.get(index);
        // Recomputed from activeChannels() on each call, so it has to match the number of link
        // slots added in the constructor. Without a block entity it is 0, and the move to link
        // slots below covers an empty range.
        int linkSlots = blockEntity != null ? blockEntity.activeChannels().length * 2 : 0;
        if (slot != null && slot.hasItem()) {
            ItemStack stack = slot.getItem();
            result = stack.copy();
            if (index < linkSlots) {
                // From a link slot to the player slots, filled from the end (hotbar first).
                if (!moveItemStackTo(stack, linkSlots, slots.size(), true)) {
                    return ItemStack.EMPTY;
                }
            } else if (!moveItemStackTo(stack, 0, linkSlots, false)) {
                return ItemStack.EMPTY;
            }
            // Clear the emptied slot; otherwise mark the remainder as changed.
            if (stack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }
        return result;
    }

    /** Allows only one item per slot. */
    private static class FrequencySlot extends Slot {
        public FrequencySlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public int getMaxStackSize() {
            return 1;
        }
    }
}
