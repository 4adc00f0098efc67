// Stand-in for Ponder's PonderTagRegistrationHelper
// (net.createmod.ponder.api.registration.PonderTagRegistrationHelper): registers tags and files
// items/blocks (keys of type T) under them.
package net.createmod.ponder.api.registration;

import net.minecraft.resources.ResourceLocation;

public interface PonderTagRegistrationHelper<T> {
    TagBuilder registerTag(ResourceLocation location);

    MultiTagBuilder.Tag<T> addToTag(ResourceLocation tag);
}
