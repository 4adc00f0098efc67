package com.belrilor.createaviation.network;

import com.belrilor.createaviation.content.control.ControlStickBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public final class ControlStickPayloads {
    private ControlStickPayloads() {}

    /**
     * Returns the control stick at pos only if the player still passes its stillValid check.
     * Otherwise it returns null, and every caller then ignores the packet. An unloaded position
     * is not looked up, as the lookup would load its chunk.
     */
    public static ControlStickBlockEntity getControlStick(BlockPos pos, ServerPlayer player) {
        if (player.level().isLoaded(pos) && player.level().getBlockEntity(pos) instanceof ControlStickBlockEntity be 
            && be.stillValid(player)) return be;
        return null;
    }
}
