package com.belrilor.createaviation.content.mail;

import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** Shared block-state properties for mail blocks. */
public final class MailBlockProperties {
    /**
     * Values are the MailState serialized names, so renaming one changes the block-state keys.
     */
    public static final EnumProperty<MailState> MAIL_STATE =
            EnumProperty.create("mail_state", MailState.class);

    /** True when the mailbox has mail inside (drives the arrow's raised position). */
    public static final BooleanProperty HAS_MAIL = BooleanProperty.create("has_mail");

    private MailBlockProperties() {}
}
