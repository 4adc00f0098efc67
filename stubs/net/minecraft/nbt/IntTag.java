// Stand-in for Minecraft's IntTag (net.minecraft.nbt.IntTag): an int.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private final int data;

    private IntTag(int data) { this.data = data; }

    /**
     * Always a new tag; Minecraft caches small values.
     */
    public static IntTag valueOf(int data) { return new IntTag(data); }

    @Override
    public Number getAsNumber() { return data; }

    @Override
    public byte getId() { return TAG_INT; }

    @Override
    public IntTag copy() { return this; }

    @Override
    public String toString() { return Integer.toString(data); }
}
