// Stand-in for Minecraft's FriendlyByteBuf (net.minecraft.network.FriendlyByteBuf): a ByteBuf over a
// source buffer's bytes (with its own read and write positions) and Minecraft's wire formats.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

import net.minecraft.core.BlockPos;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public static final int MAX_STRING_LENGTH = 32767;

    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    /** A block position packed in a long. */
    public static BlockPos readBlockPos(ByteBuf buf) { return BlockPos.of(buf.readLong()); }

    public static void writeBlockPos(ByteBuf buf, BlockPos pos) { buf.writeLong(pos.asLong()); }

    public BlockPos readBlockPos() { return readBlockPos(this); }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        writeBlockPos(this, pos);
        return this;
    }

    public int readVarInt() { return VarInt.read(this); }

    public FriendlyByteBuf writeVarInt(int value) {
        VarInt.write(this, value);
        return this;
    }

    public String readUtf() { return Utf8String.read(this, MAX_STRING_LENGTH); }

    public FriendlyByteBuf writeUtf(String s) {
        Utf8String.write(this, s, MAX_STRING_LENGTH);
        return this;
    }

    /** An enum constant by its ordinal, as a VarInt. */
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }

    public FriendlyByteBuf writeEnum(Enum<?> value) { return writeVarInt(value.ordinal()); }
}
