/*
 * Declares the block entity types for the mod's instruments, controls and mail blocks, all queued
 * on one deferred register under the mod namespace. Each entry pairs a block entity constructor
 * with exactly one block from CABlocks, so each type is valid only on that block. The suppliers
 * run when the register fires, not when this class loads, and the register has to be attached to
 * the mod event bus for any holder here to resolve. init() has no body and serves only to load the
 * class, which runs every field initializer below.
 */
package com.belrilor.createaviation.registry;

import com.belrilor.createaviation.CreateAviation;
import com.belrilor.createaviation.content.control.ControlStickBlockEntity;
import com.belrilor.createaviation.content.instrument.ArtificialHorizonBlockEntity;
import com.belrilor.createaviation.content.instrument.SpeedMeterBlockEntity;
import com.belrilor.createaviation.content.mail.EnvelopeBlockEntity;
import com.belrilor.createaviation.content.mail.MailBoxBlockEntity;
import com.belrilor.createaviation.content.mail.PackageBlockEntity;
import com.belrilor.createaviation.content.mail.ParcelDropoffBlockEntity;
import com.belrilor.createaviation.content.throttle.ThrottleLeverBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class CABlockEntities {

    /**
     * Keyed to the block entity type registry; each holder's id is the first argument to register,
     * in the mod namespace.
     */
    public static final DeferredRegister<BlockEntityType<?>> REGISTER =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, CreateAviation.MOD_ID);

    /**
     * The supplier resolves CABlocks.AIRSPEED_METER only when it runs. Block entity types are
     * registered after blocks, so the block exists by then, whereas calling get() while this class
     * loads would fail. build(null) passes no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SpeedMeterBlockEntity>> AIRSPEED_METER =
            REGISTER.register("airspeed_meter", () -> BlockEntityType.Builder
                    .of(SpeedMeterBlockEntity::new, CABlocks.AIRSPEED_METER.get())
                    .build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ArtificialHorizonBlockEntity>> ARTIFICIAL_HORIZON =
            REGISTER.register("artificial_horizon", () -> BlockEntityType.Builder
                    .of(ArtificialHorizonBlockEntity::new, CABlocks.ARTIFICIAL_HORIZON.get())
                    .build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ControlStickBlockEntity>> CONTROL_STICK =
            REGISTER.register("control_stick", () -> BlockEntityType.Builder
                    .of(ControlStickBlockEntity::new, CABlocks.CONTROL_STICK.get())
                    .build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ThrottleLeverBlockEntity>> THROTTLE_LEVER =
            REGISTER.register("throttle_lever", () -> BlockEntityType.Builder
                    .of(ThrottleLeverBlockEntity::new, CABlocks.THROTTLE_LEVER.get())
                    .build(null));

    /**
     * The mail block entities follow the same pattern. The registry names match the block ids in
     * CABlocks, but only the get() call ties each type to its block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PackageBlockEntity>> PACKAGE =
            REGISTER.register("package", () -> BlockEntityType.Builder
                    .of(PackageBlockEntity::new, CABlocks.PACKAGE.get())
                    .build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EnvelopeBlockEntity>> ENVELOPE =
            REGISTER.register("envelope", () -> BlockEntityType.Builder
                    .of(EnvelopeBlockEntity::new, CABlocks.ENVELOPE.get())
                    .build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MailBoxBlockEntity>> MAIL_BOX =
            REGISTER.register("mail_box", () -> BlockEntityType.Builder
                    .of(MailBoxBlockEntity::new, CABlocks.MAIL_BOX.get())
                    .build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ParcelDropoffBlockEntity>> PARCEL_DROPOFF =
            REGISTER.register("parcel_dropoff", () -> BlockEntityType.Builder
                    .of(ParcelDropoffBlockEntity::new, CABlocks.PARCEL_DROPOFF.get())
                    .build(null));

    private CABlockEntities() {
    }

    /**
     * Calling this loads the class, so REGISTER is created and every entry is queued before
     * registration starts; if nothing referenced the class, none of these types would be
     * registered.
     */
    public static void init() {
    }
}
