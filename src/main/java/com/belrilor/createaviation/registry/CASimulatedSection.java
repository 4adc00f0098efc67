/*
 * Builds a SimulatedRegistrate for the aviation section id in the mod namespace and adds items to
 * it by resource id. The ids are plain strings, not references to CAItems, so renaming an item
 * means renaming it here too, or the entry will point at an id that no longer exists.
 */
package com.belrilor.createaviation.registry;

import com.belrilor.createaviation.CreateAviation;

import dev.simulated_team.simulated.registrate.SimulatedRegistrate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;

public final class CASimulatedSection {

    public static final ResourceLocation SECTION = CreateAviation.resource("aviation");

    private CASimulatedSection() {
    }

    public static void init() {
        SimulatedRegistrate registrate = new SimulatedRegistrate(SECTION, CreateAviation.MOD_ID);
        registrate.addExtraItem(CreateAviation.resource("airspeed_meter"));
        registrate.addExtraItem(CreateAviation.resource("artificial_horizon"));
        registrate.addExtraItem(CreateAviation.resource("control_stick"));
        registrate.addExtraItem(CreateAviation.resource("throttle_lever"));
        // Uses the same colour-name-plus-_pilot_seat pattern as CABlocks and CAItems, so every
        // colour's seat is added.
        for (DyeColor color : DyeColor.values()) {
            registrate.addExtraItem(CreateAviation.resource(color.getSerializedName() + "_pilot_seat"));
        }
        registrate.addExtraItem(CreateAviation.resource("package"));
        registrate.addExtraItem(CreateAviation.resource("envelope"));
        registrate.addExtraItem(CreateAviation.resource("mail_box"));
        registrate.addExtraItem(CreateAviation.resource("parcel_dropoff"));
        registrate.addExtraItem(CreateAviation.resource("vintage_horizon"));
        registrate.addExtraItem(CreateAviation.resource("green_horizon"));
        registrate.addExtraItem(CreateAviation.resource("modern_horizon"));
        registrate.addExtraItem(CreateAviation.resource("music_disc_summer_waves"));
    }
}
