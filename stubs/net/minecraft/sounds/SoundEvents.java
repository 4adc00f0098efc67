// Stand-in for Minecraft's SoundEvents (net.minecraft.sounds.SoundEvents): the vanilla sound
// events the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only two of Minecraft's sound events are defined in this stub.
 */
public final class SoundEvents {
    public static final SoundEvent DYE_USE = register("item.dye.use");
    public static final SoundEvent GLOW_INK_SAC_USE = register("item.glow_ink_sac.use");

    private SoundEvents() {
    }

    private static SoundEvent register(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("minecraft", name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
