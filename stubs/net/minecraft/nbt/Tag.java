// Stand-in for Minecraft's Tag (net.minecraft.nbt.Tag): an NBT value with Minecraft's type ids.
package net.minecraft.nbt;

public interface Tag {
    int TAG_BYTE = 1;
    int TAG_INT = 3;
    int TAG_FLOAT = 5;
    int TAG_STRING = 8;
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;
    int TAG_ANY_NUMERIC = 99;

    byte getId();

    Tag copy();

    /** The text of a string tag, else the tag in SNBT form. */
    default String getAsString() { return toString(); }
}
