/*
 * Registers this mod's Ponder content: one storyboard scene for each of three cockpit blocks, and
 * one indexed tag that groups those blocks. Ponder calls registerScenes and registerTags, each
 * with a helper keyed by ResourceLocation. Both methods rely on the shared COCKPIT_INSTRUMENTS id,
 * so the tag that scenes are filed under is the same tag that gets registered and filled.
 */
package com.belrilor.createaviation.ponder;

import com.belrilor.createaviation.CreateAviation;
import com.belrilor.createaviation.registry.CABlocks;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Entry point for Ponder scene and tag registration.
 */
public class CAPonderPlugin implements PonderPlugin {

    /**
     * The single tag id for the cockpit instruments. It is attached to every storyboard below and
     * is also the id registered and populated in registerTags.
     */
    public static final ResourceLocation COCKPIT_INSTRUMENTS = CreateAviation.resource("cockpit_instruments");

    @Override
    public String getModId() {
        return CreateAviation.MOD_ID;
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        // withKeyFunction adapts the helper so the DeferredBlock holders can be passed directly,
        // with each one keyed by its registry id through getId.
        PonderSceneRegistrationHelper<DeferredBlock<?>> HELPER = helper.withKeyFunction(DeferredHolder::getId);

        HELPER.addStoryBoard(CABlocks.AIRSPEED_METER, "airspeed_meter", CAPonderScenes::airspeedMeter, COCKPIT_INSTRUMENTS);
        HELPER.addStoryBoard(CABlocks.ARTIFICIAL_HORIZON, "artificial_horizon", CAPonderScenes::artificialHorizon, COCKPIT_INSTRUMENTS);
        HELPER.addStoryBoard(CABlocks.CONTROL_STICK, "control_stick", CAPonderScenes::controlStick, COCKPIT_INSTRUMENTS);
    }

    @Override
    public void registerTags(PonderTagRegistrationHelper<ResourceLocation> helper) {
        // Registers the tag and adds it to the index, using the airspeed meter's item as its icon.
        helper.registerTag(COCKPIT_INSTRUMENTS)
                .addToIndex()
                .item(CABlocks.AIRSPEED_METER.get(), true, false)
                .title("Cockpit Instruments")
                .description("Gauges and indicators for Sable / Aeronautics vehicles")
                .register();

        // Fills the tag with the same three block ids that have storyboards above.
        helper.addToTag(COCKPIT_INSTRUMENTS)
                .add(CABlocks.AIRSPEED_METER.getId())
                .add(CABlocks.ARTIFICIAL_HORIZON.getId())
                .add(CABlocks.CONTROL_STICK.getId());
    }
}
