package com.belrilor.createaviation.content.mail;

import com.belrilor.createaviation.registry.CAMenus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Package menu — the 3×3 contents and the label fields above the player inventory. */
public class PackageMenu extends AbstractContainerMenu {

    /** Back-panel height. */
    public static final int PANEL_H = 118;
    /** Vertical offset applied to the player inventory rows. */
    public static final int PLAYER_INV_SLOT_Y_OFFSET = 18;

    private final PackageBlockEntity blockEntity;
    /** Known player names, synced from the server (no screen shows them yet). */
    private final List<String> knownPlayers;
    /** True when the package is no longer unsealed, so the labels are read-only. */
    private final boolean sealedView;

    /** Client constructor (buffer payload: block pos of the opened package, then an optional name list). */
    public PackageMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        this(id, inv, (PackageBlockEntity) inv.player.level().getBlockEntity(buf.readBlockPos()), readNames(buf));
    }

    /** Server constructor without a known-recipient list. */
    public PackageMenu(int id, Inventory inv, PackageBlockEntity be) {
        this(id, inv, be, List.of());
    }

    private PackageMenu(int id, Inventory inv, PackageBlockEntity be, List<String> knownPlayers) {
        super(CAMenus.PACKAGE.get(), id);
        this.blockEntity = be;
        this.knownPlayers = knownPlayers;
        this.sealedView = be.getMailState() != MailState.UNSEALED;

        // Contents: slots 0 to 8, a 3×3 grid under the "contents" label at (16, 18).
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 3; c++)
                addSlot(new Slot(be, c + r * 3, 16 + c * 18, 30 + r * 18));

        // Player inventory below the panel and its 4 px gap; the hotbar 58 px below the main rows.
        int slotY = PANEL_H + 4 + PLAYER_INV_SLOT_Y_OFFSET;
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                addSlot(new Slot(inv, c + r * 9 + 9, 8 + c * 18, slotY + r * 18));
        for (int c = 0; c < 9; c++)
            addSlot(new Slot(inv, c, 8 + c * 18, slotY + 58));
    }

    private static List<String> readNames(RegistryFriendlyByteBuf buf) {
        // The list is only written when the editor opens; the other opens send the position alone.
        // A malformed list becomes empty, as in EnvelopeMenu.
        if (buf.readableBytes() <= 0) return List.of();
        try {
            int n = buf.readVarInt();
            List<String> names = new ArrayList<>(n);
            for (int i = 0; i < n; i++) names.add(buf.readUtf());
            return names;
        } catch (Exception e) {
            return List.of();
        }
    }

    public PackageBlockEntity getBlockEntity() { return blockEntity; }

    /** Known recipients (empty if none). */
    public List<String> getKnownPlayers() { return knownPlayers; }

    /** True when this package is viewed with read-only labels because it is no longer unsealed. */
    public boolean isSealedView() { return sealedView; }

    /** Shift-click moves a stack between the contents and the player inventory. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack result = stack.copy();
        int contents = PackageBlockEntity.SIZE;
        if (index < contents) {
            if (!moveItemStackTo(stack, contents, slots.size(), true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, 0, contents, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        return result;
    }

    @Override
    public boolean stillValid(Player player) { return blockEntity.stillValid(player); }
}
