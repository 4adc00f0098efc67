// Stand-in for Minecraft's Utf8String (net.minecraft.network.Utf8String): a VarInt byte length,
// then the UTF-8 bytes, at most maxLength characters.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public final class Utf8String {
    private Utf8String() {}

    /**
     * Errors here are IllegalStateException; Minecraft throws Netty's DecoderException, and
     * EncoderException when writing.
     */
    public static String read(ByteBuf buf, int maxLength) {
        int bytes = VarInt.read(buf);
        if (bytes > maxLength * 3 || bytes < 0)
            throw new IllegalStateException("The received encoded string buffer length is not allowed: " + bytes);
        String s = buf.readCharSequence(bytes, StandardCharsets.UTF_8).toString();
        if (s.length() > maxLength)
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    public static void write(ByteBuf buf, CharSequence s, int maxLength) {
        if (s.length() > maxLength)
            throw new IllegalStateException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.toString().getBytes(StandardCharsets.UTF_8);
        VarInt.write(buf, bytes.length);
        buf.writeBytes(bytes);
    }
}
