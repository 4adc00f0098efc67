/*
 * Block entity that stores 27 item stacks and serves as both the Container and the MenuProvider
 * for ParcelDropoffMenu. canPlaceItem admits only items that MailData.isMailItem accepts. setItem
 * does not check it, so the filter holds only where callers consult canPlaceItem. stillValid
 * closes the menu once the block entity is removed or the player moves more than 8 blocks away.
 * The slots are saved and loaded with the block entity tag, after the fields that SmartBlockEntity
 * writes.
 */
package com.belrilor.createaviation.content.mail;

import com.belrilor.createaviation.registry.CABlockEntities;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Parcel dropoff storage: 27 slots that accept mail items only, saved with the block entity. */
public class ParcelDropoffBlockEntity extends SmartBlockEntity implements MenuProvider, Container {

    /**
     * 27 slots, which is three rows of nine.
     */
    public static final int SIZE = 27;

    /**
     * The list has a fixed size and cannot hold null, so an empty slot holds ItemStack.EMPTY.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);

    public ParcelDropoffBlockEntity(BlockPos pos, BlockState state) {
        super(CABlockEntities.PARCEL_DROPOFF.get(), pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    @Override
    public Component getDisplayName() {
        // This title is shown on the menu that the block opens.
        return Component.translatable("block.createaviation.parcel_dropoff");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        // The menu is built directly on this block entity, so slot changes in the menu change
        // these stacks.
        return new ParcelDropoffMenu(id, inv, this);
    }

    @Override
    public int getContainerSize() {
        return SIZE;
    }

    @Override
    public boolean isEmpty() {
        // Returns false at the first non-empty slot, and true only when all 27 slots are empty.
        for (ItemStack stack : items)
            if (!stack.isEmpty()) return false;
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        // removeItem splits up to count items off the slot. setChanged runs only when something
        // was actually taken.
        ItemStack result = ContainerHelper.removeItem(items, slot, count);
        if (!result.isEmpty()) setChanged();
        return result;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Takes the whole stack without calling setChanged.
        return ContainerHelper.takeItem(items, slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // There is no range check, so a slot outside 0 to 26 throws from the list.
        items.set(slot, stack);
        setChanged();
    }

    /** Only parcels (packages and envelopes) go in. */
    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // The slot index is ignored, so the same filter applies to every slot.
        return MailData.isMailItem(stack);
    }

    /** 64 is 8 blocks squared, measured from the block's centre. */
    @Override
    public boolean stillValid(Player player) {
        // The distance is compared squared against the block centre. For example, 8 blocks gives
        // 64, which passes, and 8.1 gives about 65.6, which closes the menu.
        return !isRemoved() && player.distanceToSqr(
                worldPosition.getX() + .5,
                worldPosition.getY() + .5,
                worldPosition.getZ() + .5) <= 64;
    }

    @Override
    public void clearContent() {
        // clear resets every slot to EMPTY and keeps the size at 27.
        items.clear();
        setChanged();
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        // Only non-empty slots are written, each with its slot index.
        ContainerHelper.saveAllItems(tag, items, registries);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        // Slots missing from the tag are empty.
        items.clear();
        // Stacks are loaded only into the slots listed in the tag, on top of the cleared list.
        ContainerHelper.loadAllItems(tag, items, registries);
    }
}
