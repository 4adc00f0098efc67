/*
 * Acts as the NeoForge entrypoint: on construction it binds five deferred registers to the mod
 * bus, adds listeners for network payloads and seat setup, and adds a game-bus login listener.
 * Only after that does it run the common init.
 */
package com.belrilor.createaviation;

import com.belrilor.createaviation.content.mail.SeenPlayersSavedData;
import com.belrilor.createaviation.content.seat.CASeatBehaviours;
import com.belrilor.createaviation.network.CANetwork;
import com.belrilor.createaviation.registry.CABlockEntities;
import com.belrilor.createaviation.registry.CABlocks;
import com.belrilor.createaviation.registry.CAItems;
import com.belrilor.createaviation.registry.CAMenus;
import com.belrilor.createaviation.registry.CASounds;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * NeoForge entrypoint. Binds the mod's {@code DeferredRegister}s and common listeners
 * to the mod event bus.
 */
@Mod(CreateAviation.MOD_ID)
public class CreateAviationNeoForge {
    public CreateAviationNeoForge(IEventBus modEventBus) {
        // Binding these registers only queues their entries; NeoForge fills them later when the
        // mod bus fires its registry events.
        CABlocks.REGISTER.register(modEventBus);
        CAItems.REGISTER.register(modEventBus);
        CABlockEntities.REGISTER.register(modEventBus);
        CASounds.REGISTER.register(modEventBus);
        CAMenus.REGISTER.register(modEventBus);
        // Payload registration goes on the mod bus, so CANetwork's handler receives the mod-bus
        // payload event.
        modEventBus.addListener(CANetwork::registerPayloads);
        modEventBus.addListener(CASeatBehaviours::onCommonSetup);
        // Each player who joins is remembered by name for the mail recipient lists.
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedInEvent.class, event ->
                SeenPlayersSavedData.get(event.getEntity().getServer()).add(event.getEntity().getName().getString()));

        // Runs after every register and listener above is attached, so the common init sees its
        // registers already bound to the bus.
        CreateAviation.init();
    }
}
