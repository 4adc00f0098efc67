/*
 * Drives an airspeed dial. Each tick it either samples VehicleSensors or keeps a reading set from
 * outside, turns the airspeed into a 0 to 1 dial target by dividing by the wrench-adjustable
 * maximum, and eases the displayed dial toward that target. prevDialState and dialState are the
 * pair the renderer interpolates between through getDial. The server sends a sync every fifth game
 * tick. write and read carry the airspeed and the dial target, but not the smoothed dial position.
 * Goggles show the airspeed, the maximum, and whether the block is on a vehicle.
 */
package com.belrilor.createaviation.content.instrument;

import com.belrilor.createaviation.CreateAviation;
import com.belrilor.createaviation.registry.CABlockEntities;
import com.belrilor.createaviation.util.VehicleSensors;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import java.util.List;

import net.createmod.catnip.lang.LangBuilder;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class SpeedMeterBlockEntity extends SmartBlockEntity implements IHaveGoggleInformation {

    public static final int DEFAULT_MAX_AIRSPEED = 40;

    /** @deprecated Use {@link #getMaxAirspeed()} instead. */
    @Deprecated
    public static final float MAX_AIRSPEED = DEFAULT_MAX_AIRSPEED;

    /** @deprecated See {@link #MAX_AIRSPEED}. */
    @Deprecated
    public static final float MAX_SPEED = MAX_AIRSPEED;

    /**
     * Fraction of the remaining gap closed each tick: moving from 0 toward a target of 1, the dial
     * reads 0.06 after one tick and about 0.116 after two.
     */
    private static final float DIAL_SMOOTH = 0.06f;

    public float dialState;
    public float prevDialState;
    public float dialTarget;

    private float airspeed;

    ScrollValueBehaviour maxAirspeed;
    /**
     * When true, tick stops sampling the sensors and keeps the reading given to
     * setDisplayedReading. Nothing in this class clears it, and it is not written to NBT, so after
     * a reload the meter returns to sensor readings.
     */
    private boolean forceReading;

    public SpeedMeterBlockEntity(BlockPos pos, BlockState state) {
        super(CABlockEntities.AIRSPEED_METER.get(), pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        // The maximum ranges from 5 to 200 m/s and can only be adjusted with a wrench. The default
        // is set before the behaviour is registered.
        maxAirspeed = new ScrollValueBehaviour(Component.translatable("createaviation.airspeed_meter.max_airspeed"),
                this, new InstrumentFaceValueBoxTransform()).between(5, 200)
                .requiresWrench()
                .withFormatter(v -> v + " m/s");
        maxAirspeed.setValue(DEFAULT_MAX_AIRSPEED);
        behaviours.add(maxAirspeed);
    }

    public int getMaxAirspeed() {
        // Falls back to the default before addBehaviours has run. The floor of 1 keeps the
        // divisions in tick and setMaxAirspeed from dividing by zero.
        return maxAirspeed != null ? Math.max(1, maxAirspeed.getValue()) : DEFAULT_MAX_AIRSPEED;
    }

    public void setMaxAirspeed(int value) {
        if (maxAirspeed != null)
            maxAirspeed.setValue(value);
        // In forced mode tick no longer recomputes the target, so it is recomputed here. This
        // replaces the earlier dial01 with airspeed over the new maximum, e.g. 30 over 60 gives
        // 0.5.
        if (forceReading)
            dialTarget = Mth.clamp(airspeed / getMaxAirspeed(), 0f, 1f);
    }

    public void setDisplayedReading(float airspeedBlocksPerSec, float dial01) {
        forceReading = true;
        airspeed = airspeedBlocksPerSec;
        // Out-of-range input is clamped, so 1.3 becomes 1 and -0.2 becomes 0.
        dialTarget = Mth.clamp(dial01, 0f, 1f);
    }

    public void snapDisplayedReading(float airspeedBlocksPerSec, float dial01) {
        setDisplayedReading(airspeedBlocksPerSec, dial01);
        // Setting both positions to the target makes the needle jump straight there, with no
        // easing on the next frame.
        dialState = dialTarget;
        prevDialState = dialState;
    }

    @Override
    public void tick() {
        super.tick();
        // Saved before the null check and the easing step so getDial can interpolate from last
        // tick's value to this tick's.
        prevDialState = dialState;
        if (level == null)
            return;

        if (!forceReading) {
            airspeed = VehicleSensors.getAirspeed(this);
            // Example: 20 over a maximum of 40 gives 0.5, and 60 over 40 is clamped to 1.
            dialTarget = Mth.clamp(airspeed / getMaxAirspeed(), 0f, 1f);
        }

        dialState += (dialTarget - dialState) * DIAL_SMOOTH;

        // Runs on the server only, every fifth game tick, so clients receive airspeed and dial
        // target in batches and ease the needle locally in between.
        if (!level.isClientSide && level.getGameTime() % 5 == 0)
            notifyUpdate();
    }

    public float getDial(float partialTicks) {
        // A partialTicks of 0 gives last tick's position and 1 gives the current one.
        return Mth.lerp(partialTicks, prevDialState, dialState);
    }

    public float getAirspeed() {
        return airspeed;
    }

    /** @deprecated Use {@link #getAirspeed()} instead. */
    @Deprecated
    public float getSpeed() {
        return airspeed;
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        tag.putFloat("Airspeed", airspeed);
        tag.putFloat("DialTarget", dialTarget);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        // A tag without Airspeed falls back to the Speed key, which reads as 0 if that key is
        // missing too.
        if (tag.contains("Airspeed"))
            airspeed = tag.getFloat("Airspeed");
        else
            airspeed = tag.getFloat("Speed");
        if (tag.contains("DialTarget"))
            dialTarget = tag.getFloat("DialTarget");
        else if (tag.contains("Dial")) {
            dialTarget = tag.getFloat("Dial");
            if (!clientPacket) {
                dialState = dialTarget;
                prevDialState = dialState;
            }
        }
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        new LangBuilder(CreateAviation.MOD_ID)
                .translate("gui.goggles.airspeed_meter")
                .forGoggles(tooltip);

        boolean onVehicle = VehicleSensors.onVehicle(this);
        // Airspeed is shown with one decimal, so 12.36 reads as 12.4.
        tooltip.add(Component.literal("    ").append(Component
                .translatable("createaviation.gui.goggles.airspeed", String.format("%.1f", airspeed))
                .withStyle(ChatFormatting.WHITE)));
        tooltip.add(Component.literal("    ").append(Component
                .translatable("createaviation.gui.goggles.max_airspeed", getMaxAirspeed())
                .withStyle(ChatFormatting.GRAY)));
        tooltip.add(Component.literal("    ")
                .append(Component
                        .translatable(onVehicle
                                ? "createaviation.gui.goggles.on_vehicle"
                                : "createaviation.gui.goggles.off_vehicle")
                        .withStyle(onVehicle ? ChatFormatting.GREEN : ChatFormatting.DARK_GRAY)));

        if (isPlayerSneaking)
            tooltip.add(Component.literal("    ").append(Component
                    .translatable("createaviation.gui.goggles.wrench_hint")
                    .withStyle(ChatFormatting.DARK_GRAY)));
        // Returning true tells the goggle overlay that this tooltip has content to show.
        return true;
    }
}
