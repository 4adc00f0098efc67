/*
 * Menu provider for an envelope carried in the hand: it remembers which hand holds the envelope
 * and builds an EnvelopeItemMenu for that hand, titled with the envelope block's name.
 */
package com.belrilor.createaviation.content.mail;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public record EnvelopeItemMenuProvider(InteractionHand hand) implements MenuProvider {
    @Override
    public Component getDisplayName() {
        return Component.translatable("block.createaviation.envelope");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new EnvelopeItemMenu(id, inv, hand);
    }
}
