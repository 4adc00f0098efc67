/*
 * Holds one mail item's contents on the block: recipient name, address, letter text, ink colour,
 * glow flag and mail state. saveToItem and loadFromItem move these fields between item and block,
 * and write and read move them to and from disk and client packets, all through the compound built
 * by MailData.writeFields. seal and openMail advance the state one step at a time, UNSEALED to
 * SEALED to OPEN, and each also updates the block state through AbstractMailBlock.setMailState.
 * Subclasses supply the menu and can store extra item data through the two hooks.
 */
package com.belrilor.createaviation.content.mail;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractMailBlockEntity extends SmartBlockEntity implements MenuProvider {

    protected String destPlayer = "";
    protected String address = "";
    protected String letter = "";
    /**
     * The same default is used in read() for tags without InkColor.
     */
    protected int inkColor = MailData.DEFAULT_INK;
    protected boolean glowing;
    protected MailState mailState = MailState.UNSEALED;

    public AbstractMailBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        // Starts from the block state's mail state so the two match before any NBT or item data is
        // loaded.
        if (state.hasProperty(MailBlockProperties.MAIL_STATE)) mailState = state.getValue(MailBlockProperties.MAIL_STATE);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    public String getDestPlayer() {
        return destPlayer;
    }

    public String getAddress() {
        return address;
    }

    public String getLetter() {
        return letter;
    }

    public int getInkColor() {
        return inkColor;
    }

    public boolean isGlowing() {
        return glowing;
    }

    public MailState getMailState() {
        return mailState;
    }

    public void setMailState(MailState state) {
        mailState = state;
    }

    public void setFields(String destPlayer, String address, String letter) {
        // Null arguments become empty strings, so the getters and the saved NBT hold no null.
        // notifyUpdate then sends the new text to clients.
        this.destPlayer = destPlayer == null ? "" : destPlayer;
        this.address = address == null ? "" : address;
        this.letter = letter == null ? "" : letter;
        notifyUpdate();
    }

    public void setInkColor(int color) {
        inkColor = color;
        notifyUpdate();
    }

    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
        notifyUpdate();
    }

    public void saveToItem(ItemStack stack) {
        MailData.setMailTag(stack, MailData.writeFields(destPlayer, address, letter, mailState, inkColor, glowing));
        // Subclass data is written after the shared compound, so an override can add to the same
        // stack.
        writeExtraToItem(stack);
    }

    public void loadFromItem(ItemStack stack) {
        // Defaults are ensured on the stack before any field is read from it.
        MailData.ensureDefaults(stack);
        destPlayer = MailData.getDestPlayer(stack);
        address = MailData.getAddress(stack);
        letter = MailData.getLetter(stack);
        inkColor = MailData.getInkColor(stack);
        glowing = MailData.isGlowing(stack);
        mailState = MailData.getState(stack);
        readExtraFromItem(stack);
        // Only on the server, and only when the item's state differs from the block's, is the
        // block state rewritten to match the loaded mail state.
        if (level != null && !level.isClientSide && getBlockState().hasProperty(MailBlockProperties.MAIL_STATE)
                && getBlockState().getValue(MailBlockProperties.MAIL_STATE) != mailState) {
            level.setBlock(worldPosition, getBlockState().setValue(MailBlockProperties.MAIL_STATE, mailState), 3);
        }
        setChanged();
    }

    protected void writeExtraToItem(ItemStack stack) {
    }

    protected void readExtraFromItem(ItemStack stack) {
    }

    public void seal() {
        // Sealing works only from UNSEALED. On sealed or open mail the call does nothing.
        if (mailState != MailState.UNSEALED) return;
        mailState = MailState.SEALED;
        // With no level only the field changes. Otherwise the block state follows, and
        // notifyUpdate sends the new state to clients.
        if (level != null) AbstractMailBlock.setMailState(level, worldPosition, getBlockState(), MailState.SEALED);
        notifyUpdate();
    }

    public void openMail() {
        // Only SEALED mail can be opened, and seal accepts only UNSEALED, so these methods never
        // move open mail back to sealed.
        if (mailState != MailState.SEALED) return;
        mailState = MailState.OPEN;
        if (level != null) AbstractMailBlock.setMailState(level, worldPosition, getBlockState(), MailState.OPEN);
        notifyUpdate();
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        tag.put(MailData.TAG_ROOT, MailData.writeFields(destPlayer, address, letter, mailState, inkColor, glowing));
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        // A tag without the root compound leaves every field as it was. Inside the compound, a
        // missing ink entry falls back to MailData.DEFAULT_INK and the state is parsed by name.
        if (tag.contains(MailData.TAG_ROOT)) {
            var mail = tag.getCompound(MailData.TAG_ROOT);
            destPlayer = mail.getString(MailData.TAG_PLAYER);
            address = mail.getString(MailData.TAG_ADDRESS);
            letter = mail.getString(MailData.TAG_LETTER);
            inkColor = mail.contains(MailData.TAG_INK) ? mail.getInt(MailData.TAG_INK) : MailData.DEFAULT_INK;
            glowing = mail.getBoolean(MailData.TAG_GLOW);
            mailState = MailState.byName(mail.getString(MailData.TAG_STATE));
        }
    }

    @Override
    public Component getDisplayName() {
        // The menu title is the block's own name, so each subclass's block gives its own title.
        return getBlockState().getBlock().getName();
    }

    @Override
    public abstract AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player);

    public boolean stillValid(Player player) {
        // True while the block entity is present and the player is within 8 blocks of its centre,
        // as 64 is 8 squared.
        return !isRemoved() && player.distanceToSqr(
                worldPosition.getX() + .5,
                worldPosition.getY() + .5,
                worldPosition.getZ() + .5) <= 64;
    }
}
