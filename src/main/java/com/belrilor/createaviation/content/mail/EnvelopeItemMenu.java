package com.belrilor.createaviation.content.mail;

import com.belrilor.createaviation.registry.CAMenus;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Read-only view of a held envelope: the letter panel above the player inventory. */
public class EnvelopeItemMenu extends AbstractContainerMenu {

    /** Back-panel height. */
    public static final int PANEL_H = 140;
    /** Vertical offset applied to the player inventory rows. */
    public static final int PLAYER_INV_SLOT_Y_OFFSET = 18;

    private final Player player;
    private final InteractionHand hand;

    /** Client constructor (buffer payload: the hand holding the envelope). */
    public EnvelopeItemMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        this(id, inv, buf.readEnum(InteractionHand.class));
    }

    public EnvelopeItemMenu(int id, Inventory inv, InteractionHand hand) {
        super(CAMenus.ENVELOPE_ITEM.get(), id);
        this.player = inv.player;
        this.hand = hand;

        int slotY = PANEL_H + 4 + PLAYER_INV_SLOT_Y_OFFSET;
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                addSlot(new Slot(inv, c + r * 9 + 9, 8 + c * 18, slotY + r * 18));
        for (int c = 0; c < 9; c++)
            addSlot(new Slot(inv, c, 8 + c * 18, slotY + 58));
    }

    /** The envelope in the player's hand. */
    public ItemStack getMailStack() {
        return player.getItemInHand(hand);
    }

    /** Shift-clicking moves nothing in this menu. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    /** Stays open while the hand still holds an envelope. */
    @Override
    public boolean stillValid(Player player) {
        return getMailStack().getItem() instanceof EnvelopeBlockItem;
    }
}
