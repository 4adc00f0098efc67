/*
 * Registers the mod's items: a BlockItem for every block in CABlocks, three horizon panel items, a
 * music disc and one pilot seat item for each dye colour. Each block item shares its registry name
 * with its block and looks the block up inside its factory, so the lookup waits until items are
 * registered, which happens after blocks. The seat items are added in the static block, which runs
 * after every field above it, including the PILOT_SEATS map.
 */
package com.belrilor.createaviation.registry;

import com.belrilor.createaviation.CreateAviation;
import com.belrilor.createaviation.content.instrument.HorizonPanelItem;
import com.belrilor.createaviation.content.instrument.HorizonPanelType;
import com.belrilor.createaviation.content.mail.EnvelopeBlockItem;
import com.belrilor.createaviation.content.mail.PackageBlockItem;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class CAItems {

    /**
     * registerItem hands the given Item.Properties to the factory when the item registry fires.
     */
    public static final DeferredRegister.Items REGISTER = DeferredRegister.createItems(CreateAviation.MOD_ID);

    public static final DeferredItem<BlockItem> AIRSPEED_METER =
            REGISTER.registerItem("airspeed_meter", properties -> new BlockItem(CABlocks.AIRSPEED_METER.get(), properties), new Item.Properties());

    public static final DeferredItem<BlockItem> ARTIFICIAL_HORIZON =
            REGISTER.registerItem("artificial_horizon", properties -> new BlockItem(CABlocks.ARTIFICIAL_HORIZON.get(), properties), new Item.Properties());

    public static final DeferredItem<BlockItem> CONTROL_STICK =
            REGISTER.registerItem("control_stick", properties -> new BlockItem(CABlocks.CONTROL_STICK.get(), properties), new Item.Properties());

    public static final DeferredItem<BlockItem> THROTTLE_LEVER =
            REGISTER.registerItem("throttle_lever", properties -> new BlockItem(CABlocks.THROTTLE_LEVER.get(), properties), new Item.Properties());

    /**
     * Package and envelope use their own BlockItem subclasses; the other blocks use plain
     * BlockItem.
     */
    public static final DeferredItem<PackageBlockItem> PACKAGE =
            REGISTER.registerItem("package", properties -> new PackageBlockItem(CABlocks.PACKAGE.get(), properties), new Item.Properties());

    public static final DeferredItem<EnvelopeBlockItem> ENVELOPE =
            REGISTER.registerItem("envelope", properties -> new EnvelopeBlockItem(CABlocks.ENVELOPE.get(), properties), new Item.Properties());

    public static final DeferredItem<BlockItem> MAIL_BOX =
            REGISTER.registerItem("mail_box", properties -> new BlockItem(CABlocks.MAIL_BOX.get(), properties), new Item.Properties());

    public static final DeferredItem<BlockItem> PARCEL_DROPOFF =
            REGISTER.registerItem("parcel_dropoff", properties -> new BlockItem(CABlocks.PARCEL_DROPOFF.get(), properties), new Item.Properties());

    /**
     * The three panels share HorizonPanelItem and differ only in the HorizonPanelType passed in.
     */
    public static final DeferredItem<HorizonPanelItem> VINTAGE_HORIZON =
            REGISTER.registerItem("vintage_horizon", properties -> new HorizonPanelItem(HorizonPanelType.VINTAGE, properties), new Item.Properties());

    public static final DeferredItem<HorizonPanelItem> GREEN_HORIZON =
            REGISTER.registerItem("green_horizon", properties -> new HorizonPanelItem(HorizonPanelType.GREEN, properties), new Item.Properties());

    public static final DeferredItem<HorizonPanelItem> MODERN_HORIZON =
            REGISTER.registerItem("modern_horizon", properties -> new HorizonPanelItem(HorizonPanelType.MODERN, properties), new Item.Properties());

    /**
     * Registered with plain register, so the properties are built inside the supplier. stacksTo(1)
     * makes the disc unstackable, and jukeboxPlayable stores only the song key from
     * CAJukeboxSongs; the song itself comes from the data-driven jukebox song registry.
     */
    public static final DeferredItem<Item> MUSIC_DISC_SUMMER_WAVES =
            REGISTER.register("music_disc_summer_waves", () -> new Item(
                    new Item.Properties()
                            .stacksTo(1)
                            .rarity(Rarity.RARE)
                            .jukeboxPlayable(CAJukeboxSongs.SUMMER_WAVES)
            ));

    public static final Map<DyeColor, DeferredItem<BlockItem>> PILOT_SEATS = new EnumMap<>(DyeColor.class);

    static {
        for (DyeColor color : DyeColor.values()) {
            String name = color.getSerializedName() + "_pilot_seat";
            PILOT_SEATS.put(color, REGISTER.registerItem(
                    name,
                    properties -> new BlockItem(CABlocks.pilotSeat(color).get(), properties),
                    new Item.Properties()
            ));
        }
    }

    private CAItems() {
    }

    public static void init() {
    }
}
