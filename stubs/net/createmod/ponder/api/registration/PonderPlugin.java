// Stand-in for Ponder's PonderPlugin (net.createmod.ponder.api.registration.PonderPlugin): a mod's
// Ponder scenes and tags.
package net.createmod.ponder.api.registration;

import net.minecraft.resources.ResourceLocation;

public interface PonderPlugin {
    String getModId();

    default void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
    }

    default void registerTags(PonderTagRegistrationHelper<ResourceLocation> helper) {
    }
}
