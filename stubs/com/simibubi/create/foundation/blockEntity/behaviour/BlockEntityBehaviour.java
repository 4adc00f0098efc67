// Stand-in for Create's BlockEntityBehaviour (com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour):
// a part of a smart block entity that ticks and saves with it.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public abstract class BlockEntityBehaviour {
    public SmartBlockEntity blockEntity;

    public BlockEntityBehaviour(SmartBlockEntity be) {
        this.blockEntity = be;
    }

    public void initialize() {
    }

    public void tick() {
    }

    public void unload() {
    }

    public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
    }

    public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
    }
}
