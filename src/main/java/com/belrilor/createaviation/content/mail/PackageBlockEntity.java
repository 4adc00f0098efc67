/*
 * Package block entity that adds nine item slots to the mail fields of AbstractMailBlockEntity and
 * is itself the Container behind PackageMenu's contents slots. The contents move between two
 * forms. When the block becomes an item, or an item becomes the block, writeExtraToItem and
 * readExtraFromItem copy them through MailData's container component. While the block is placed,
 * write and read save them in the block entity tag after the inherited mail fields. Every mutating
 * method except removeItemNoUpdate marks the block entity changed, so it gets saved.
 */
package com.belrilor.createaviation.content.mail;

import com.belrilor.createaviation.registry.CABlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Package block entity: the mail fields plus a 3×3 contents container. The contents travel with
 * the item (its container component) and are saved with the block entity.
 */
public class PackageBlockEntity extends AbstractMailBlockEntity implements Container {

    /**
     * Nine slots, read as a 3×3 grid, and used as the contents size by PackageMenu and
     * PackageItemMenu too.
     */
    public static final int SIZE = 9;

    /**
     * The list has a fixed size of nine and cannot hold null, so an empty slot holds
     * ItemStack.EMPTY.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);

    public PackageBlockEntity(BlockPos pos, BlockState state) {
        super(CABlockEntities.PACKAGE.get(), pos, state);
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        // Uses the constructor without known players. The menu works out the sealed view from this
        // entity's mail state.
        return new PackageMenu(id, inv, this);
    }

    /** The same title key as the held-package menu. */
    @Override
    public Component getDisplayName() {
        // The same key that getDisplayName uses for the placed block.
        return Component.translatable("block.createaviation.package");
    }

    @Override
    protected void writeExtraToItem(ItemStack stack) {
        // Copies all nine slots into the stack's container component.
        MailData.writeContainer(stack, items);
    }

    @Override
    protected void readExtraFromItem(ItemStack stack) {
        // Clearing first means that slots absent from the item's component end up empty instead of
        // keeping the old stacks.
        items.clear();
        MailData.readContainer(stack, items);
    }

    @Override
    public int getContainerSize() {
        return SIZE;
    }

    @Override
    public boolean isEmpty() {
        // Any single non-empty slot makes the package non-empty, so a package with no slots filled
        // reports empty.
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
        // removeItem splits up to count items off the slot and returns EMPTY for an empty slot or
        // a count of zero. setChanged runs only if something was actually taken.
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
        // There is no range check, so a slot outside 0 to 8 throws from the list.
        items.set(slot, stack);
        setChanged();
    }

    @Override
    public void clearContent() {
        // clear on a NonNullList resets every slot to EMPTY and keeps the size at nine.
        items.clear();
        setChanged();
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        // The mail fields are written first, and then the contents are added to the same tag.
        super.write(tag, registries, clientPacket);
        // saveAllItems writes only the non-empty slots, each with its slot index, which is why
        // read clears the list before loading.
        ContainerHelper.saveAllItems(tag, items, registries);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        // Slots missing from the tag are empty.
        items.clear();
        // Stacks are loaded only into the slots listed in the tag.
        ContainerHelper.loadAllItems(tag, items, registries);
    }
}
