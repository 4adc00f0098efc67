/*
 * Selects whether a control reads mouse or keyboard input. It converts to and from its serialized
 * name, including over the network, and toggles between the two modes.
 */
package com.belrilor.createaviation.content.control;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;

public enum ControlMethod implements StringRepresentable {
    MOUSE("mouse"),
    KEYBOARD("keyboard");

    private final String name;

    /**
     * Sends the mode as its name string. Decoding goes through byName, so an unknown string
     * arrives as MOUSE rather than failing.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ControlMethod> STREAM_CODEC =
            StreamCodec.of(
                    (buf, m) -> buf.writeUtf(m.getSerializedName()),
                    buf -> byName(buf.readUtf())
            );

    ControlMethod(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    /**
     * Flips between the two modes, so two calls return the starting value.
     */
    public ControlMethod next() {
        return this == MOUSE ? KEYBOARD : MOUSE;
    }

    public static ControlMethod byName(String name) {
        for (ControlMethod m : values()) {
            if (m.name.equals(name)) {
                return m;
            }
        }
        // Any name that matches no constant falls back to MOUSE, including an empty string from a
        // missing tag.
        return MOUSE;
    }
}
