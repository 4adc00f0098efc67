/*
 * Opens the control stick's client screens: openControl tells the server through a
 * StartControlPayload for the block's position, then shows the control screen, while openConfig
 * only shows the config screen. Both do nothing when no client player exists.
 */
package com.belrilor.createaviation.content.control.client;

import com.belrilor.createaviation.content.control.ControlStickBlockEntity;
import com.belrilor.createaviation.network.StartControlPayload;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ControlStickScreens {
    private ControlStickScreens() {
    }

    public static void openControl(ControlStickBlockEntity be) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        // Pairs with the ExitControlPayload that ControlStickControlScreen.onClose sends when this
        // screen closes.
        PacketDistributor.sendToServer(new StartControlPayload(be.getBlockPos()));
        mc.setScreen(new ControlStickControlScreen(be));
    }

    public static void openConfig(ControlStickBlockEntity be) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        mc.setScreen(new ControlStickConfigScreen(be));
    }
}
