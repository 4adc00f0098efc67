/*
 * Drives an aircraft attitude indicator whose displayed pitch, roll and climb bar each tick ease
 * toward target values. The targets come from VehicleSensors unless a forced reading was set
 * through the set or snap methods. Each tick first copies the displayed values into the prev
 * fields, then refreshes the targets, then eases, so the partial-tick getters can interpolate
 * across exactly one tick. The server saves and syncs only the panel and the targets, and each
 * client eases toward them on its own.
 */
package com.belrilor.createaviation.content.instrument;

import com.belrilor.createaviation.CreateAviation;
import com.belrilor.createaviation.registry.CABlockEntities;
import com.belrilor.createaviation.util.VehicleSensors;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.createmod.catnip.lang.LangBuilder;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Aircraft attitude indicator. Reads attitude and vertical speed from {@link VehicleSensors}
 * unless a reading is forced.
 */
public class ArtificialHorizonBlockEntity extends SmartBlockEntity implements IHaveGoggleInformation {

    /**
     * Climb-bar easing factor used while the target is away from zero; for example, climb 0
     * heading to target 0.4 reaches 0.032 after one tick.
     */
    private static final float CLIMB_SMOOTH = 0.08F;
    /** Per-tick easing factors for the displayed pitch and roll. */
    private static final float PITCH_SMOOTH = 0.12F;
    private static final float ROLL_SMOOTH = 0.12F;
    /** Vertical speed that maps to a full climb bar deflection. */
    public static final float CLIMB_FULL_SCALE = 2.5F;

    /**
     * NONE means no dial panel is fitted; it is changed only through setPanelType and saved under
     * "Panel".
     */
    private HorizonPanelType panelType = HorizonPanelType.NONE;

    /** Displayed pitch (radians). */
    public float attitudePitch;
    /**
     * Each prev field holds the value from the start of the current tick and is the lower end of
     * the partial-tick interpolation.
     */
    public float prevAttitudePitch;
    /** Displayed bank/roll (radians). */
    public float attitudeRoll;
    public float prevAttitudeRoll;
    /** Smoothed climb bar, −1..1. */
    public float climb;
    public float prevClimb;

    /**
     * Targets are the values the displayed fields ease toward; write saves them instead of the
     * displayed values.
     */
    public float pitchTarget;
    public float rollTarget;
    public float climbTarget;

    /**
     * When {@code true}, {@link #tick()} does not overwrite targets from
     * {@link VehicleSensors}.
     */
    private boolean forceReading;

    public ArtificialHorizonBlockEntity(BlockPos pos, BlockState state) {
        super(CABlockEntities.ARTIFICIAL_HORIZON.get(), pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    public HorizonPanelType getPanelType() {
        return panelType;
    }

    public void setPanelType(HorizonPanelType type) {
        // Returning early on an unchanged type avoids a needless sync and a second burst of
        // particles.
        if (panelType == type)
            return;
        panelType = type;
        notifyUpdate();
        // Particles appear only on the client and only when a panel is fitted, so setting NONE
        // spawns none.
        if (level != null && level.isClientSide && type.isPresent())
            spawnInstallParticles();
    }

    /** Force attitude targets (bypasses {@link VehicleSensors}). */
    public void setDisplayedAttitude(float pitchRad, float rollRad) {
        // The flag stays set until clearForceReading, so later ticks keep these targets instead of
        // sensor data.
        forceReading = true;
        pitchTarget = pitchRad;
        rollTarget = rollRad;
    }

    /** Set attitude and snap displayed values without easing. */
    public void snapDisplayedAttitude(float pitchRad, float rollRad) {
        setDisplayedAttitude(pitchRad, rollRad);
        attitudePitch = pitchRad;
        attitudeRoll = rollRad;
        // Setting prev as well makes the partial-tick getters return the new angle at every
        // partialTicks, with no sweep from the old one.
        prevAttitudePitch = pitchRad;
        prevAttitudeRoll = rollRad;
    }

    public void setDisplayedClimb(float climbDeflection) {
        forceReading = true;
        // Clamped the same way as the sensor path, so the bar never goes past full deflection.
        climbTarget = Mth.clamp(climbDeflection, -1f, 1f);
    }

    /** Set climb and snap displayed value without easing. */
    public void snapDisplayedClimb(float climbDeflection) {
        setDisplayedClimb(climbDeflection);
        // Uses the already clamped target, so snapDisplayedClimb(3) shows 1.
        climb = climbTarget;
        prevClimb = climb;
    }

    public void clearForceReading() {
        // On the next tick the targets come from sensors again, and the displayed values ease from
        // wherever they are.
        forceReading = false;
    }

    public boolean isForceReading() {
        return forceReading;
    }

    @Override
    public void tick() {
        super.tick();
        // Copied before the null-level check and before easing, so prev always holds last tick's
        // result.
        prevAttitudePitch = attitudePitch;
        prevAttitudeRoll = attitudeRoll;
        prevClimb = climb;

        if (level == null)
            return;

        if (!forceReading) {
            Direction facing = getBlockState().getValue(ArtificialHorizonBlock.FACING);
            // The current rollTarget is passed to the sensor call before it is replaced by the new
            // reading.
            float[] attitude = VehicleSensors.getAttitude(this, facing, rollTarget);
            pitchTarget = attitude[0];
            rollTarget = attitude[1];

            float vy = VehicleSensors.getVerticalSpeed(this);
            // Example: vy 1.0 gives 1.0 / 2.5 = 0.4, and vy -4 gives -1.6, which clamps to -1.
            climbTarget = Mth.clamp(vy / CLIMB_FULL_SCALE, -1f, 1f);
        }

        // Each tick closes 12% of the remaining gap through rotLerpRad.
        attitudePitch = VehicleSensors.rotLerpRad(attitudePitch, pitchTarget, PITCH_SMOOTH);
        attitudeRoll = VehicleSensors.rotLerpRad(attitudeRoll, rollTarget, ROLL_SMOOTH);
        // Ease faster toward level when the climb target is near zero.
        float climbRate = (Math.abs(climbTarget) < 0.02f) ? 0.128f : CLIMB_SMOOTH;
        // Example: climb 0.1 with target 0.01 uses rate 0.128, giving 0.1 + (0.01 - 0.1) * 0.128 =
        // 0.08848.
        climb += (climbTarget - climb) * climbRate;
        // Snaps tiny leftovers to exactly zero so the bar settles; 0.001 becomes 0.
        if (Math.abs(climb) < 0.0015f)
            climb = 0f;

        // The server pushes its targets every 10 game ticks, and the client eases between updates
        // itself.
        if (!level.isClientSide && level.getGameTime() % 10 == 0)
            notifyUpdate();
    }

    public float getAttitudePitch(float partialTicks) {
        // Interpolates from the start-of-tick value to the current value by partialTicks.
        return VehicleSensors.rotLerpRad(prevAttitudePitch, attitudePitch, partialTicks);
    }

    public float getAttitudeRoll(float partialTicks) {
        return VehicleSensors.rotLerpRad(prevAttitudeRoll, attitudeRoll, partialTicks);
    }

    public float getClimb(float partialTicks) {
        // Climb is not an angle, so a plain linear lerp is used.
        return Mth.lerp(partialTicks, prevClimb, climb);
    }

    private void spawnInstallParticles() {
        if (level == null)
            return;
        Direction facing = getBlockState().getValue(ArtificialHorizonBlock.FACING);
        // Places the burst 0.35 blocks from the block centre toward the facing side.
        Vec3 center = Vec3.atCenterOf(getBlockPos()).add(Vec3.atLowerCornerOf(facing.getNormal()).scale(0.35));
        // The default branch covers NONE and uses the same colour as VINTAGE.
        Vector3f color = switch (panelType) {
            case VINTAGE -> new Vector3f(0.45f, 0.65f, 0.95f);
            case GREEN -> new Vector3f(0.35f, 0.95f, 0.55f);
            case MODERN -> new Vector3f(0.55f, 0.85f, 1.0f);
            default -> new Vector3f(0.45f, 0.65f, 0.95f);
        };
        DustParticleOptions dust = new DustParticleOptions(color, 0.9f);
        // Ten dust particles are scattered within ±0.2 blocks of the centre on each axis and drift
        // upward at 0.025.
        for (int i = 0; i < 10; i++) {
            level.addParticle(dust,
                    center.x + (level.random.nextDouble() - 0.5) * 0.4,
                    center.y + (level.random.nextDouble() - 0.5) * 0.4,
                    center.z + (level.random.nextDouble() - 0.5) * 0.4,
                    0, 0.025, 0);
        }
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        // Only targets are written; displayed values are rebuilt from them on read.
        tag.putString("Panel", panelType.getSerializedName());
        tag.putFloat("PitchTarget", pitchTarget);
        tag.putFloat("RollTarget", rollTarget);
        tag.putFloat("ClimbTarget", climbTarget);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        // A missing key reads as an empty string, which byName maps to NONE.
        panelType = HorizonPanelType.byName(tag.getString("Panel"));
        // Without "PitchTarget", the other keys are read instead; any key that is absent there
        // reads as 0.
        if (tag.contains("PitchTarget")) {
            pitchTarget = tag.getFloat("PitchTarget");
            rollTarget = tag.getFloat("RollTarget");
            climbTarget = tag.getFloat("ClimbTarget");
        } else {
            // Backwards-compat with older saves
            pitchTarget = tag.getFloat("AttitudePitch");
            rollTarget = tag.getFloat("AttitudeRoll");
            climbTarget = tag.getFloat("Climb");
        }
        // A load from disk snaps every displayed and prev value to its target, while a client
        // packet leaves them alone so the client keeps easing toward the new targets.
        if (!clientPacket) {
            attitudePitch = pitchTarget;
            attitudeRoll = rollTarget;
            climb = climbTarget;
            prevAttitudePitch = attitudePitch;
            prevAttitudeRoll = attitudeRoll;
            prevClimb = climb;
        }
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        new LangBuilder(CreateAviation.MOD_ID)
                .translate("gui.goggles.artificial_horizon")
                .forGoggles(tooltip);

        // Names the fitted panel through its item translation key, or shows an empty-slot line.
        if (panelType.isPresent()) {
            tooltip.add(Component.literal("    ").append(
                    Component.translatable("createaviation.gui.goggles.horizon_panel",
                            Component.translatable("item.createaviation." + panelType.getSerializedName() + "_horizon"))
                            .withStyle(ChatFormatting.AQUA)));
        } else {
            tooltip.add(Component.literal("    ").append(
                    Component.translatable("createaviation.gui.goggles.horizon_empty")
                            .withStyle(ChatFormatting.DARK_GRAY)));
        }

        // Readings are shown when the block is on a vehicle or a reading is forced; otherwise a
        // not-on-vehicle line is shown.
        if (!VehicleSensors.onVehicle(this) && !forceReading) {
            tooltip.add(Component.literal("    ").append(
                    Component.translatable("createaviation.gui.goggles.not_on_vehicle")
                            .withStyle(ChatFormatting.DARK_GRAY)));
        } else {
            tooltip.add(Component.literal("    ").append(
                    Component.translatable("createaviation.gui.goggles.attitude_pitch",
                            String.format("%.1f", Math.toDegrees(attitudePitch)))
                            .withStyle(ChatFormatting.WHITE)));
            tooltip.add(Component.literal("    ").append(
                    Component.translatable("createaviation.gui.goggles.attitude_roll",
                            String.format("%.1f", Math.toDegrees(attitudeRoll)))
                            .withStyle(ChatFormatting.GRAY)));
            // With a forced reading, speed is worked back from the displayed climb: climb 0.4
            // gives 0.4 × 2.5, shown as "+1.00".
            float vy = forceReading ? climb * CLIMB_FULL_SCALE : VehicleSensors.getVerticalSpeed(this);
            tooltip.add(Component.literal("    ").append(
                    Component.translatable("createaviation.gui.goggles.climb_rate",
                            String.format("%+.2f", vy))
                            .withStyle(ChatFormatting.GREEN)));
        }

        // The hint appears only while sneaking with no panel fitted.
        if (isPlayerSneaking && !panelType.isPresent()) {
            tooltip.add(Component.literal("    ").append(
                    Component.translatable("createaviation.gui.goggles.horizon_hint")
                            .withStyle(ChatFormatting.DARK_GRAY)));
        }
        return true;
    }
}
