/*
 * Provides static entry points that open the throttle lever screens on the client: openControl
 * sends a Start payload for the block position before showing the control screen, which sends Exit
 * when it closes, while openConfig only switches the screen.
 */
package com.belrilor.createaviation.content.throttle.client;

import com.belrilor.createaviation.content.throttle.ThrottleLeverBlockEntity;
import com.belrilor.createaviation.network.ThrottleLeverPayloads;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ThrottleLeverScreens {
    /**
     * The private constructor means the class only holds static methods.
     */
    private ThrottleLeverScreens() {
    }

    /** Open full-screen control mode, telling the server the control session starts. */
    public static void openControl(ThrottleLeverBlockEntity be) {
        // Start goes out before the screen is set, ahead of any Controls payload sent from the
        // screen's tick.
        PacketDistributor.sendToServer(new ThrottleLeverPayloads.Start(be.getBlockPos()));
        Minecraft.getInstance().setScreen(new ThrottleLeverControlScreen(be));
    }

    /** Open the config screen. */
    public static void openConfig(ThrottleLeverBlockEntity be) {
        Minecraft.getInstance().setScreen(new ThrottleLeverConfigScreen(be));
    }
}
