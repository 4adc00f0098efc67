/*
 * Menu provider that builds a PackageItemMenu for the package held in the given hand, titled with
 * the package block's translated name; PackageBlockItem creates it with the same hand it writes to
 * the client buffer.
 */
package com.belrilor.createaviation.content.mail;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public record PackageItemMenuProvider(InteractionHand hand) implements MenuProvider {
    @Override
    public Component getDisplayName() {
        return Component.translatable("block.createaviation.package");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new PackageItemMenu(id, inv, hand);
    }
}
