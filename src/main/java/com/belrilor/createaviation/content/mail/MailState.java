/*
 * Mail lifecycle states, each with the lowercase name used when it is serialized.
 */
package com.belrilor.createaviation.content.mail;

import net.minecraft.util.StringRepresentable;

/**
 * Lifecycle state of a mail item: unsealed, sealed, or opened.
 */
public enum MailState implements StringRepresentable {
    UNSEALED("unsealed"),
    SEALED("sealed"),
    OPEN("open");

    private final String name;

    MailState(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    /**
     * An unknown or empty name resolves to UNSEALED instead of null, so bad stored data reads as
     * unsealed.
     */
    public static MailState byName(String name) {
        for (MailState s : values()) {
            if (s.name.equals(name)) return s;
        }
        return UNSEALED;
    }
}
