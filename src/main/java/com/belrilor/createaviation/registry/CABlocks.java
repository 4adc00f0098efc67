/*
 * Registers the mod's blocks on a deferred block register: instruments, controls, mail blocks and
 * one pilot seat for each dye colour. Each entry gets a constructor reference and a freshly built
 * BlockBehaviour.Properties, which the helper methods at the bottom supply. The per-colour seats
 * are created in the static block and stored in PILOT_SEATS, which pilotSeat reads and CAItems
 * uses for the matching items. Static fields initialise in textual order, and the static block
 * runs after every field declared above it.
 */
package com.belrilor.createaviation.registry;

import com.belrilor.createaviation.CreateAviation;
import com.belrilor.createaviation.content.control.ControlStickBlock;
import com.belrilor.createaviation.content.instrument.ArtificialHorizonBlock;
import com.belrilor.createaviation.content.instrument.SpeedMeterBlock;
import com.belrilor.createaviation.content.mail.EnvelopeBlock;
import com.belrilor.createaviation.content.mail.MailBoxBlock;
import com.belrilor.createaviation.content.mail.PackageBlock;
import com.belrilor.createaviation.content.mail.ParcelDropoffBlock;
import com.belrilor.createaviation.content.seat.PilotSeatBlock;
import com.belrilor.createaviation.content.throttle.ThrottleLeverBlock;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class CABlocks {

    /**
     * registerBlock hands the given properties to the factory when the block registry fires and
     * returns a DeferredBlock whose get() works only after that.
     */
    public static final DeferredRegister.Blocks REGISTER = DeferredRegister.createBlocks(CreateAviation.MOD_ID);

    public static final DeferredBlock<SpeedMeterBlock> AIRSPEED_METER =
            REGISTER.registerBlock("airspeed_meter", SpeedMeterBlock::new, instrumentProperties());

    public static final DeferredBlock<ArtificialHorizonBlock> ARTIFICIAL_HORIZON =
            REGISTER.registerBlock("artificial_horizon", ArtificialHorizonBlock::new, instrumentProperties());

    /**
     * The static block fills this map, so it must be declared above that block; otherwise put
     * would run against a null field. EnumMap keeps its entries in DyeColor ordinal order.
     */
    public static final Map<DyeColor, DeferredBlock<PilotSeatBlock>> PILOT_SEATS = new EnumMap<>(DyeColor.class);

    public static final DeferredBlock<ControlStickBlock> CONTROL_STICK =
            REGISTER.registerBlock("control_stick", ControlStickBlock::new, controlStickProperties());

    public static final DeferredBlock<ThrottleLeverBlock> THROTTLE_LEVER =
            REGISTER.registerBlock("throttle_lever", ThrottleLeverBlock::new, controlStickProperties());

    public static final DeferredBlock<PackageBlock> PACKAGE =
            REGISTER.registerBlock("package", PackageBlock::new, mailProperties());

    public static final DeferredBlock<EnvelopeBlock> ENVELOPE =
            REGISTER.registerBlock("envelope", EnvelopeBlock::new, mailProperties());

    public static final DeferredBlock<MailBoxBlock> MAIL_BOX =
            REGISTER.registerBlock("mail_box", MailBoxBlock::new, mailProperties());

    /**
     * The only block here that needs the correct tool to drop itself. strength(3.0F) sets both
     * hardness and blast resistance to 3.
     */
    public static final DeferredBlock<ParcelDropoffBlock> PARCEL_DROPOFF =
            REGISTER.registerBlock(
                    "parcel_dropoff",
                    ParcelDropoffBlock::new,
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.METAL)
                            .strength(3.0F)
                            .sound(SoundType.METAL)
                            .noOcclusion()
                            .requiresCorrectToolForDrops()
            );

    static {
        // For DyeColor.RED the name becomes red_pilot_seat. CAItems and CASimulatedSection build
        // the same string, so all three must change together.
        for (DyeColor color : DyeColor.values()) {
            String name = color.getSerializedName() + "_pilot_seat";
            PILOT_SEATS.put(color, REGISTER.registerBlock(
                    name,
                    properties -> new PilotSeatBlock(properties, color),
                    BlockBehaviour.Properties.of()
                            .mapColor(color.getMapColor())
                            .strength(2.0F)
                            .sound(SoundType.WOOD)
                            .noOcclusion()
            ));
        }
    }

    private CABlocks() {
    }

    public static void init() {
    }

    /**
     * Every DyeColor is put by the static block, so the result is non-null for any non-null
     * colour; EnumMap returns null for a null key.
     */
    public static DeferredBlock<PilotSeatBlock> pilotSeat(DyeColor color) {
        return PILOT_SEATS.get(color);
    }

    /**
     * Used by both the control stick and the throttle lever. Each call builds a new Properties, so
     * no two blocks share one builder.
     */
    private static BlockBehaviour.Properties controlStickProperties() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.GOLD)
                .strength(2.0F)
                .sound(SoundType.COPPER)
                .noOcclusion();
    }

    private static BlockBehaviour.Properties instrumentProperties() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.GOLD)
                .strength(2.0F)
                .sound(SoundType.COPPER)
                .noOcclusion();
    }

    /**
     * A strength of 0.8 makes the mail blocks break quickly, and each call returns a new builder.
     */
    private static BlockBehaviour.Properties mailProperties() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.WOOD)
                .strength(0.8F)
                .sound(SoundType.WOOD)
                .noOcclusion();
    }
}
