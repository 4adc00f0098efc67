package com.belrilor.createaviation.content.mail.client;

/** Colors for the mail GUIs. */
public final class MailGuiColors {
    /**
     * The same brown used for label text in the mail screens. It has no alpha byte.
     */
    public static final int DEFAULT_INK = 0x3F2F1E;

    private MailGuiColors() {
    }
}
