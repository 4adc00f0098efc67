/*
 * Registers the mod's sound events on a deferred register: the disc track and four mail sounds.
 * Each event's location repeats its registry name, so the event id and the key in the sound
 * definitions match.
 */
package com.belrilor.createaviation.registry;

import com.belrilor.createaviation.CreateAviation;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class CASounds {

    public static final DeferredRegister<SoundEvent> REGISTER =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, CreateAviation.MOD_ID);

    /**
     * The dot is part of the path, so the sound definition key must be music_disc.summer_waves
     * exactly as written.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> MUSIC_DISC_SUMMER_WAVES =
            REGISTER.register("music_disc.summer_waves",
                    () -> SoundEvent.createVariableRangeEvent(CreateAviation.resource("music_disc.summer_waves")));

    /**
     * A variable-range event takes its hearing distance from the volume it is played at, and so do
     * the events below.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> MAIL_OPEN =
            REGISTER.register("mail_open",
                    () -> SoundEvent.createVariableRangeEvent(CreateAviation.resource("mail_open")));

    public static final DeferredHolder<SoundEvent, SoundEvent> MAIL_SEAL =
            REGISTER.register("mail_seal",
                    () -> SoundEvent.createVariableRangeEvent(CreateAviation.resource("mail_seal")));

    public static final DeferredHolder<SoundEvent, SoundEvent> MAIL_DEPOSIT =
            REGISTER.register("mail_deposit",
                    () -> SoundEvent.createVariableRangeEvent(CreateAviation.resource("mail_deposit")));

    public static final DeferredHolder<SoundEvent, SoundEvent> MAILBOX_FLAG =
            REGISTER.register("mailbox_flag",
                    () -> SoundEvent.createVariableRangeEvent(CreateAviation.resource("mailbox_flag")));

    private CASounds() {
    }

    public static void init() {
    }
}
