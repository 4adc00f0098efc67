package com.belrilor.createaviation.network;

import com.belrilor.createaviation.content.control.ControlStickBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public final class ControlStickPayloads {
    private ControlStickPayloads() {}

    /**
     * Returns the control stick at pos only if the player still passes its stillValid check.
     * Otherwise it returns null, and every caller then ignores the packet.
     */
    public static ControlStickBlockEntity getControlStick(BlockPos pos, ServerPlayer player) {
        if (player.level().getBlockEntity(pos) instanceof ControlStickBlockEntity be 
            && be.stillValid(player)) return be;
        return null;
    }
}
