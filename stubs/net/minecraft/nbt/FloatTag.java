// Stand-in for Minecraft's FloatTag (net.minecraft.nbt.FloatTag): a float.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) { this.data = data; }

    /**
     * Always new here; Minecraft shares one zero tag.
     */
    public static FloatTag valueOf(float data) { return new FloatTag(data); }

    @Override
    public Number getAsNumber() { return data; }

    @Override
    public byte getId() { return TAG_FLOAT; }

    @Override
    public FloatTag copy() { return this; }

    @Override
    public String toString() { return data + "f"; }
}
