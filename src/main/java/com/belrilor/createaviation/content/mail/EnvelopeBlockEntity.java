package com.belrilor.createaviation.content.mail;

import com.belrilor.createaviation.registry.CABlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Envelope block entity. Ink color and glow are applied by using a dye or glow ink sac
 * on an envelope with letter text (see EnvelopeStyle).
 */
public class EnvelopeBlockEntity extends AbstractMailBlockEntity {

    public EnvelopeBlockEntity(BlockPos pos, BlockState state) {
        super(CABlockEntities.ENVELOPE.get(), pos, state);
    }

    /**
     * Server-side menu. This constructor passes no known-recipient list, so the recipient dropdown
     * starts empty.
     */
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new EnvelopeMenu(id, inv, this);
    }

    /**
     * Uses the same title key as the held-envelope menu.
     */
    @Override
    public Component getDisplayName() {
        return Component.translatable("block.createaviation.envelope");
    }
}
