// Stand-in for Minecraft's ByteTag (net.minecraft.nbt.ByteTag): a byte, also how booleans are stored.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private final byte data;

    private ByteTag(byte data) { this.data = data; }

    /**
     * A new tag on every call; Minecraft returns cached instances.
     */
    public static ByteTag valueOf(byte data) { return new ByteTag(data); }

    public static ByteTag valueOf(boolean data) { return new ByteTag(data ? (byte) 1 : 0); }

    @Override
    public Number getAsNumber() { return data; }

    @Override
    public byte getId() { return TAG_BYTE; }

    @Override
    public ByteTag copy() { return this; }

    @Override
    public String toString() { return data + "b"; }
}
