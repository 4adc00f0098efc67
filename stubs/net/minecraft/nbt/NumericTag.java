// Stand-in for Minecraft's NumericTag (net.minecraft.nbt.NumericTag): a number tag read as any
// number type.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    public int getAsInt() { return getAsNumber().intValue(); }

    public float getAsFloat() { return getAsNumber().floatValue(); }

    public byte getAsByte() { return getAsNumber().byteValue(); }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsNumber().equals(getAsNumber());
    }

    @Override
    public int hashCode() { return getAsNumber().hashCode(); }
}
