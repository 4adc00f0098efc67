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

/** Envelope menu — the envelope panel above the player inventory. */
public class EnvelopeMenu extends AbstractContainerMenu {

    /** Back-panel height. */
    public static final int PANEL_H = 148;
    /** Vertical offset applied to the player inventory rows. */
    public static final int PLAYER_INV_SLOT_Y_OFFSET = 18;

    private final EnvelopeBlockEntity blockEntity;
    /** Known player names for the recipient dropdown, synced from the server. */
    private final List<String> knownPlayers;
    /** True when the envelope is no longer unsealed, so the view is read-only. */
    private final boolean sealedView;

    /** Client constructor (buffer payload: block pos of the opened envelope, then an optional name list). */
    public EnvelopeMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        // Payload order must match the server: block position first, then the optional names. The
        // block entity at that position is assumed to be an envelope.
        this(id, inv, (EnvelopeBlockEntity) inv.player.level().getBlockEntity(buf.readBlockPos()), readNames(buf));
    }

    /** Server constructor without a known-recipient list. */
    public EnvelopeMenu(int id, Inventory inv, EnvelopeBlockEntity be) {
        this(id, inv, be, List.of());
    }

    /** Server constructor with the known-recipient list for the dropdown. */
    public EnvelopeMenu(int id, Inventory inv, EnvelopeBlockEntity be, List<String> knownPlayers) {
        super(CAMenus.ENVELOPE.get(), id);
        this.blockEntity = be;
        this.knownPlayers = knownPlayers;
        // The state is read once when the menu opens. A later state change does not switch an open
        // menu between editable and read-only.
        this.sealedView = be.getMailState() != MailState.UNSEALED; // a sealed letter is read-only

        // Player inventory (leaves room for the back panel above).
        int invTop = 152;
        int slotY = invTop + PLAYER_INV_SLOT_Y_OFFSET;
        // Main inventory indexes 9 to 35 go in three rows from slotY = 152 + 18 = 170. The hotbar
        // (0 to 8) sits at slotY + 58: three rows of 18 plus a 4-pixel gap.
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                addSlot(new Slot(inv, c + r * 9 + 9, 8 + c * 18, slotY + r * 18));
        for (int c = 0; c < 9; c++)
            addSlot(new Slot(inv, c, 8 + c * 18, slotY + 58));
    }

    private static List<String> readNames(RegistryFriendlyByteBuf buf) {
        // The name list is optional, and an exhausted buffer means no list. A malformed list
        // becomes empty instead of failing the menu open.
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

    public EnvelopeBlockEntity getBlockEntity() { return blockEntity; }

    /** Known recipients for the "To" dropdown (empty if none). */
    public List<String> getKnownPlayers() { return knownPlayers; }

    /** True when this letter is viewed read-only because it is no longer unsealed. */
    public boolean isSealedView() { return sealedView; }

    /**
     * Shift-clicking moves nothing in this menu.
     */
    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
    @Override public boolean stillValid(Player player) { return blockEntity.stillValid(player); }
}
