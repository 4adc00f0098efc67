package com.belrilor.createaviation.content.control;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;

/**
 * Client-side hooks for opening the Control Stick screens.
 *
 * <p>The handlers are registered from client code through {@link #register}.
 */
public final class ControlStickClientAccess {
    /**
     * No-op defaults, so openControl and openConfig can be called before register without a null
     * check; until then they do nothing.
     */
    private static Consumer<ControlStickBlockEntity> openControl = be -> {};
    private static Consumer<ControlStickBlockEntity> openConfig = be -> {};
    // Position of the control stick block entity whose "Links" menu is being opened. Used to find that block entity
    // on the client when the menu is created.
    private static BlockPos pendingLinksPos;

    private ControlStickClientAccess() {
    }

    public static void register(Consumer<ControlStickBlockEntity> control, Consumer<ControlStickBlockEntity> config) {
        openControl = control;
        openConfig = config;
    }

    public static void openControl(ControlStickBlockEntity be) {
        openControl.accept(be);
    }

    public static void openConfig(ControlStickBlockEntity be) {
        openConfig.accept(be);
    }

    /** Sets the target position for the links menu about to be opened, client side. */
    public static void prepareLinksMenu(BlockPos pos) {
        // Overwritten by each call and never reset here; it stays null until the first call.
        pendingLinksPos = pos;
    }

    public static BlockPos pendingLinksPos() {
        return pendingLinksPos;
    }
}
