// Stand-in for Create's SmartBlockEntity (com.simibubi.create.foundation.blockEntity.SmartBlockEntity):
// a block entity with behaviours, initialize() before its first tick, a lazy tick every 10 ticks,
// write/read for both saves and client sync, and notifyUpdate() to push its state to clients.
package com.simibubi.create.foundation.blockEntity;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SmartBlockEntity extends BlockEntity {
    private final List<BlockEntityBehaviour> behaviours = new ArrayList<>();
    private boolean initialized;
    /**
     * Stays 10, since there is no setter; Create's block entities can change it with
     * setLazyTickRate.
     */
    private int lazyTickRate = 10;
    private int lazyTickCounter;

    public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        addBehaviours(behaviours);
    }

    public abstract void addBehaviours(List<BlockEntityBehaviour> behaviours);

    public void initialize() {
        behaviours.forEach(BlockEntityBehaviour::initialize);
        lazyTick();
    }

    public void tick() {
        if (!initialized && hasLevel()) {
            initialize();
            initialized = true;
        }
        if (lazyTickCounter-- <= 0) {
            lazyTickCounter = lazyTickRate;
            lazyTick();
        }
        behaviours.forEach(BlockEntityBehaviour::tick);
    }

    public void lazyTick() {
    }

    public java.util.Collection<BlockEntityBehaviour> getAllBehaviours() {
        return behaviours;
    }

    // Called when the block entity is removed from its level.
    public void invalidate() {
        behaviours.forEach(BlockEntityBehaviour::unload);
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        invalidate();
    }

    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        behaviours.forEach(b -> b.write(tag, registries, clientPacket));
    }

    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        behaviours.forEach(b -> b.read(tag, registries, clientPacket));
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        write(tag, registries, false);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        read(tag, registries, false);
        super.loadAdditional(tag, registries);
    }

    // The client sync packet: write(..., true) on the server side.
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        write(tag, registries, true);
        return tag;
    }

    // The client side of the sync: read(..., true).
    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        read(tag, registries, true);
    }

    public void notifyUpdate() {
        setChanged();
        sendData();
    }

    public void sendData() {
        if (level != null && !level.isClientSide())
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), 2 | 4 | 16);
    }
}
