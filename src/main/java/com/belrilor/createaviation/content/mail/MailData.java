package com.belrilor.createaviation.content.mail;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;

/**
 * Read/write helpers for the mail payload stored in an item's {@link DataComponents#CUSTOM_DATA}.
 *
 * All mail fields live under one compound ({@value #TAG_ROOT}) inside the item's custom data.
 */
public final class MailData {
    public static final String TAG_ROOT = "CreateAviationMail";
    public static final String TAG_STATE = "MailState";
    public static final String TAG_PLAYER = "DestPlayer";
    public static final String TAG_ADDRESS = "Address";
    public static final String TAG_LETTER = "Letter";
    public static final String TAG_INK = "InkColor";
    public static final String TAG_GLOW = "Glowing";
    public static final int DEFAULT_INK = 0x3F2F1E; // dark sepia ink

    private MailData() {}

    /** Returns (a copy of) the mail sub-tag of {@code stack}, or an empty tag if it has none. */
    public static CompoundTag getMailTag(ItemStack stack) {
        // The tag is a copy, so edits to it affect the stack only after setMailTag.
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null) return new CompoundTag();
        CompoundTag root = data.copyTag();
        return root.contains(TAG_ROOT) ? root.getCompound(TAG_ROOT) : new CompoundTag();
    }

    /** Writes {@code mail} as the item's mail sub-tag (replacing any previous one). */
    public static void setMailTag(ItemStack stack, CompoundTag mail) {
        // Read-modify-write of the whole custom data keeps any keys outside TAG_ROOT.
        CompoundTag root = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        root.put(TAG_ROOT, mail);
        // A new CustomData is built and set; the previous component value is never modified in
        // place.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(root));
    }

    public static MailState getState(ItemStack stack) {
        String s = getMailTag(stack).getString(TAG_STATE);
        // A missing state reads as UNSEALED. Unknown names also become UNSEALED through byName.
        return s.isEmpty() ? MailState.UNSEALED : MailState.byName(s);
    }

    public static void setState(ItemStack stack, MailState state) {
        CompoundTag mail = getMailTag(stack);
        mail.putString(TAG_STATE, state.getSerializedName());
        setMailTag(stack, mail);
    }

    /**
     * The label and letter getters return "" for missing keys, never null.
     */
    public static String getDestPlayer(ItemStack stack) { return getMailTag(stack).getString(TAG_PLAYER); }

    public static String getAddress(ItemStack stack) { return getMailTag(stack).getString(TAG_ADDRESS); }

    public static String getLetter(ItemStack stack) { return getMailTag(stack).getString(TAG_LETTER); }

    public static int getInkColor(ItemStack stack) {
        CompoundTag mail = getMailTag(stack);
        // Uses a contains check, so a stored 0 (black) is kept. DEFAULT_INK applies only when the
        // key is absent.
        return mail.contains(TAG_INK) ? mail.getInt(TAG_INK) : DEFAULT_INK;
    }

    /**
     * A missing key reads as not glowing.
     */
    public static boolean isGlowing(ItemStack stack) { return getMailTag(stack).getBoolean(TAG_GLOW); }

    public static void setInkColor(ItemStack stack, int color) {
        CompoundTag mail = getMailTag(stack);
        mail.putInt(TAG_INK, color);
        setMailTag(stack, mail);
    }

    public static void setGlowing(ItemStack stack, boolean glowing) {
        CompoundTag mail = getMailTag(stack);
        mail.putBoolean(TAG_GLOW, glowing);
        setMailTag(stack, mail);
    }

    /** Sets the destination player and address; null clears a label. */
    public static void setLabels(ItemStack stack, String destPlayer, String address) {
        CompoundTag mail = getMailTag(stack);
        mail.putString(TAG_PLAYER, destPlayer == null ? "" : destPlayer);
        mail.putString(TAG_ADDRESS, address == null ? "" : address);
        setMailTag(stack, mail);
    }

    /** Sets the envelope letter text (empty allowed). */
    public static void setLetter(ItemStack stack, String letter) {
        CompoundTag mail = getMailTag(stack);
        mail.putString(TAG_LETTER, letter == null ? "" : letter);
        setMailTag(stack, mail);
    }

    /** Writes the given stacks as the item's container contents. */
    public static void writeContainer(ItemStack stack, NonNullList<ItemStack> items) {
        // Replaces any previous container contents entirely.
        stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
    }

    /** Reads the item's container contents into the passed list; no-op if none. */
    public static void readContainer(ItemStack stack, NonNullList<ItemStack> items) {
        ItemContainerContents contents = stack.get(DataComponents.CONTAINER);
        if (contents == null) return;
        contents.copyInto(items);
    }

    /** Seeds the UNSEALED state if the item carries no mail state yet. */
    public static void ensureDefaults(ItemStack stack) {
        CompoundTag mail = getMailTag(stack);
        // An existing state, including SEALED or OPEN, is never overwritten.
        if (!mail.contains(TAG_STATE)) {
            mail.putString(TAG_STATE, MailState.UNSEALED.getSerializedName());
            setMailTag(stack, mail);
        }
    }

    /** Builds a complete mail sub-tag from the given fields. */
    public static CompoundTag writeFields(String destPlayer, String address, String letter,
                                          MailState state, int inkColor, boolean glowing) {
        // Builds a fresh tag. Passing it to setMailTag drops any other mail keys the stack had.
        CompoundTag mail = new CompoundTag();
        mail.putString(TAG_STATE, state.getSerializedName());
        mail.putString(TAG_PLAYER, destPlayer == null ? "" : destPlayer);
        mail.putString(TAG_ADDRESS, address == null ? "" : address);
        mail.putString(TAG_LETTER, letter == null ? "" : letter);
        mail.putInt(TAG_INK, inkColor);
        mail.putBoolean(TAG_GLOW, glowing);
        return mail;
    }

    public static boolean isMailItem(ItemStack stack) {
        return stack.getItem() instanceof PackageBlockItem || stack.getItem() instanceof EnvelopeBlockItem;
    }

    public static boolean hasLetterText(ItemStack stack) {
        // Whitespace-only letters count as no text. This gates ink and glow styling.
        return !getLetter(stack).isBlank();
    }
}
