package com.belrilor.createaviation.content.throttle;

import com.belrilor.createaviation.registry.CABlockEntities;
import com.simibubi.create.Create;
import com.simibubi.create.content.redstone.link.IRedstoneLinkable;
import com.simibubi.create.content.redstone.link.RedstoneLinkNetworkHandler;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.createmod.catnip.data.Couple;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Cockpit lever block. It holds the control state and transmits each channel on its own
 * redstone-link frequency. As a Container, it gives two frequency slots per channel to the links
 * menu.
 */
public class ThrottleLeverBlockEntity extends SmartBlockEntity implements MenuProvider, Container {

    public static final int DEFAULT_SENSITIVITY = 30;
    public static final int MIN_SENSITIVITY = 5;
    public static final int MAX_SENSITIVITY = 80;

    public static final int MIN_MAX_ANGLE = 5;
    public static final int MAX_MAX_ANGLE = 90;
    public static final int DEFAULT_THROTTLE_ANGLE = 40;
    public static final int DEFAULT_LEVER_ANGLE = 35;
    public static final int DEFAULT_PARK_ANGLE = 45;
    public static final int DEFAULT_BUTTON_ANGLE = 25;
    public static final float DEFAULT_THROTTLE = 0f;

    /**
     * Each tick closes 25% of the remaining gap to the target angle. For example, heading from 0
     * to 40 degrees the angle goes 10, 17.5, 23.1 and so on.
     */
    private static final float ANIM_SMOOTH = 0.25f;

    /** Players must be within this squared distance to grab the throttle or keep the links menu open. */
    private static final double MAX_CONTROL_DISTANCE_SQR = 64.0;

    // --- frequency items per channel (two slots each, like standard redstone links) ---
    private final Map<ThrottleChannel, Couple<ItemStack>> frequencyItems = new EnumMap<>(ThrottleChannel.class);
    /**
     * One transmitter per channel, created once, so the same object can be removed from and
     * re-added to the network.
     */
    private final Map<ThrottleChannel, ChannelTransmitter> transmitters = new EnumMap<>(ThrottleChannel.class);
    /**
     * Slots 2i and 2i+1 mirror the first and second frequency items of channel i in ordinal order.
     * frequencyItems is what the network key is read from.
     */
    private final NonNullList<ItemStack> linkItems =
        NonNullList.withSize(ThrottleChannel.values().length * 2, ItemStack.EMPTY);

    private int sensitivity = DEFAULT_SENSITIVITY;
    private boolean invertedSignal = false;
    private boolean goBackOnQuit = true;
    private boolean springBack = true;
    private boolean hideHud = false;
    private int throttleMaxAngle = DEFAULT_THROTTLE_ANGLE;
    private int flapsMaxAngle = DEFAULT_LEVER_ANGLE;
    private int spoilerMaxAngle = DEFAULT_LEVER_ANGLE;
    private int parkMaxAngle = DEFAULT_PARK_ANGLE;
    private int gearMaxAngle = DEFAULT_LEVER_ANGLE;
    private int buttonMaxAngle = DEFAULT_BUTTON_ANGLE;

    public float throttle = DEFAULT_THROTTLE;
    public boolean flaps = false;
    public boolean spoiler = false;
    public boolean park = false;
    public boolean gear = false;
    public boolean button1 = false;
    public boolean button2 = false;

    private float throttleAnim, prevThrottleAnim;
    private float flapsAnim, prevFlapsAnim;
    private float spoilerAnim, prevSpoilerAnim;
    private float parkAnim, prevParkAnim;
    private float gearAnim, prevGearAnim;
    private float button1Anim, prevButton1Anim;
    private float button2Anim, prevButton2Anim;

    /** Player currently operating throttle + lever (null when free). */
    private UUID controllingPlayer;

    public ThrottleLeverBlockEntity(BlockPos pos, BlockState state) {
        super(CABlockEntities.THROTTLE_LEVER.get(), pos, state);
        // Every channel gets an entry up front, so map lookups elsewhere never return null.
        for (ThrottleChannel ch : ThrottleChannel.values()) {
            frequencyItems.put(ch, Couple.create(ItemStack.EMPTY, ItemStack.EMPTY));
            transmitters.put(ch, new ChannelTransmitter(ch));
        }
    }

    public ThrottleChannel[] activeChannels() {
        return ThrottleChannel.all();
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public boolean isInvertedSignal() {
        return invertedSignal;
    }

    public boolean isGoBackOnQuit() {
        return goBackOnQuit;
    }

    public boolean isSpringBack() {
        return springBack;
    }

    public boolean isHideHud() {
        return hideHud;
    }

    public int getThrottleMaxAngle() {
        return throttleMaxAngle;
    }

    public int getFlapsMaxAngle() {
        return flapsMaxAngle;
    }

    public int getSpoilerMaxAngle() {
        return spoilerMaxAngle;
    }

    public int getParkMaxAngle() {
        return parkMaxAngle;
    }

    public int getGearMaxAngle() {
        return gearMaxAngle;
    }

    public int getButtonMaxAngle() {
        return buttonMaxAngle;
    }

    public boolean isControlledBy(Player player) {
        return controllingPlayer != null && controllingPlayer.equals(player.getUUID());
    }

    /**
     * Server side only. A player already holding control may grab again, but anyone else is
     * refused, as is anyone more than 8 blocks from the block centre.
     */
    public boolean tryStartControl(Player player) {
        if (level == null || level.isClientSide) return false;
        if (controllingPlayer != null && !controllingPlayer.equals(player.getUUID())) return false;
        var pos = getBlockPos();
        double cx = pos.getX() + 0.5;
        double cy = pos.getY() + 0.5;
        double cz = pos.getZ() + 0.5;
        if (player.distanceToSqr(cx, cy, cz) > MAX_CONTROL_DISTANCE_SQR) return false;
        controllingPlayer = player.getUUID();
        return true;
    }

    public void stopControl(Player player, boolean reset) {
        // A release from a non-controlling player is ignored.
        if (controllingPlayer != null && !controllingPlayer.equals(player.getUUID())) return;
        controllingPlayer = null;
        // Reset zeroes every control and pushes the new strengths. With an inverted signal, the
        // zeroed booleans transmit 15.
        if (reset) {
            throttle = 0f;
            flaps = spoiler = park = gear = button1 = button2 = false;
            updateNetworkStrengths();
            notifyUpdate();
        }
    }

    /**
     * Sensitivity is clamped to 5..80 and every max angle to 5..90. Out-of-range input is
     * corrected rather than rejected.
     */
    public void applyConfig(int sensitivity, boolean invertedSignal, boolean goBackOnQuit,
                            boolean springBack, boolean hideHud,
                            int throttleMaxAngle, int flapsMaxAngle, int spoilerMaxAngle,
                            int parkMaxAngle, int gearMaxAngle, int buttonMaxAngle) {
        this.sensitivity = Mth.clamp(sensitivity, MIN_SENSITIVITY, MAX_SENSITIVITY);
        this.invertedSignal = invertedSignal;
        this.goBackOnQuit = goBackOnQuit;
        this.springBack = springBack;
        this.hideHud = hideHud;
        this.throttleMaxAngle = clampAngle(throttleMaxAngle);
        this.flapsMaxAngle = clampAngle(flapsMaxAngle);
        this.spoilerMaxAngle = clampAngle(spoilerMaxAngle);
        this.parkMaxAngle = clampAngle(parkMaxAngle);
        this.gearMaxAngle = clampAngle(gearMaxAngle);
        this.buttonMaxAngle = clampAngle(buttonMaxAngle);
        // The inverted signal changes what every channel sends.
        updateNetworkStrengths();
        notifyUpdate();
    }

    private static int clampAngle(int degrees) {
        return Mth.clamp(degrees, MIN_MAX_ANGLE, MAX_MAX_ANGLE);
    }

    public void setControls(Player player, float throttle, boolean flaps, boolean spoiler,
                            boolean park, boolean gear, boolean button1, boolean button2) {
        // Only the player holding control can change what is transmitted.
        if (!isControlledBy(player)) return;
        this.throttle = Mth.clamp(throttle, 0f, 1f);
        this.flaps = flaps;
        this.spoiler = spoiler;
        this.park = park;
        this.gear = gear;
        this.button1 = button1;
        this.button2 = button2;
        updateNetworkStrengths();
        notifyUpdate();
    }

    /** Updates the displayed control state without touching the link networks. */
    public void setDisplayedControls(float throttle, boolean flaps, boolean spoiler,
                                     boolean park, boolean gear, boolean button1, boolean button2) {
        this.throttle = Mth.clamp(throttle, 0f, 1f);
        this.flaps = flaps;
        this.spoiler = spoiler;
        this.park = park;
        this.gear = gear;
        this.button1 = button1;
        this.button2 = button2;
    }

    public float getThrottleAnim(float pt) {
        // The pt argument interpolates between the previous and current tick's animation angle.
        return Mth.lerp(pt, prevThrottleAnim, throttleAnim);
    }

    public float getFlapsAnim(float pt) {
        return Mth.lerp(pt, prevFlapsAnim, flapsAnim);
    }

    public float getSpoilerAnim(float pt) {
        return Mth.lerp(pt, prevSpoilerAnim, spoilerAnim);
    }

    public float getParkAnim(float pt) {
        return Mth.lerp(pt, prevParkAnim, parkAnim);
    }

    public float getGearAnim(float pt) {
        return Mth.lerp(pt, prevGearAnim, gearAnim);
    }

    public float getButton1Anim(float pt) {
        return Mth.lerp(pt, prevButton1Anim, button1Anim);
    }

    public float getButton2Anim(float pt) {
        return Mth.lerp(pt, prevButton2Anim, button2Anim);
    }

    private float throttleTargetDeg() {
        // This maps throttle 0..1 onto -max..+max. At max 40: 0 gives -40, 0.5 gives 0, and 1
        // gives +40.
        return (throttle - 0.5f) * 2f * throttleMaxAngle;
    }

    private float flapsTargetDeg() {
        // Flaps and spoiler swing to negative angles when engaged, while park and the buttons
        // swing positive.
        return flaps ? -flapsMaxAngle : 0f;
    }

    private float spoilerTargetDeg() {
        return spoiler ? -spoilerMaxAngle : 0f;
    }

    private float parkTargetDeg() {
        return park ? parkMaxAngle : 0f;
    }

    /** The gear lever rests at one end of its range and flips to the other when engaged. */
    private float gearTargetDeg() {
        // At the default 35, the gear rests at +35 and sits at -35 when engaged.
        return gear ? -gearMaxAngle : gearMaxAngle;
    }

    private float button1TargetDeg() {
        return button1 ? buttonMaxAngle : 0f;
    }

    private float button2TargetDeg() {
        return button2 ? buttonMaxAngle : 0f;
    }

    public Couple<ItemStack> getFrequencyItems(ThrottleChannel channel) {
        return frequencyItems.get(channel);
    }

    public void openLinksMenu(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            // The position is written so the client-side menu can locate this block entity.
            serverPlayer.openMenu(this, buf -> buf.writeBlockPos(getBlockPos()));
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("createaviation.gui.throttle_lever.links");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new ThrottleLeverLinksMenu(id, inv, this);
    }

    @Override
    public int getContainerSize() {
        // This matches linkItems' size only while activeChannels() returns every channel.
        return activeChannels().length * 2;
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : linkItems) {
            if (!stack.isEmpty()) return false;
        }
        return true;
    }

    @Override
    public ItemStack getItem(int index) {
        return linkItems.get(index);
    }

    @Override
    public ItemStack removeItem(int index, int count) {
        ItemStack result = ContainerHelper.removeItem(linkItems, index, count);
        // Frequencies are only resynced when something was actually removed.
        if (!result.isEmpty()) onSlotChanged(index);
        return result;
    }

    @Override
    public ItemStack removeItemNoUpdate(int index) {
        // Unlike removeItem, this leaves frequencyItems and the network untouched.
        return ContainerHelper.takeItem(linkItems, index);
    }

    private void onSlotChanged(int index) {
        ThrottleChannel[] channels = activeChannels();
        // Two slots per channel, with parity choosing the frequency half. For example, index 5 is
        // channel 2 (SPOILER), second item.
        int channelIndex = index / 2;
        // Indices beyond the active channels change the slot but no frequency.
        if (channelIndex >= channels.length) return;

        Couple<ItemStack> frequency = frequencyItems.get(channels[channelIndex]);
        ItemStack stack = linkItems.get(index);
        // The old network is left while the key still names it.
        leaveChannelNetwork(channels[channelIndex]);
        if (index % 2 == 0) {
            // The stack is copied so later edits to the slot stack cannot alter the network key.
            frequency.setFirst(stack.copy());
        } else {
            frequency.setSecond(stack.copy());
        }
        // The frequency pair changed, so the transmitter is registered under its new key.
        refreshChannelNetwork(channels[channelIndex]);
        notifyUpdate();
    }

    @Override
    public void setItem(int index, ItemStack stack) {
        linkItems.set(index, stack);
        onSlotChanged(index);
    }

    @Override
    public boolean stillValid(Player player) {
        var pos = getBlockPos();
        return player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5)
            <= MAX_CONTROL_DISTANCE_SQR;
    }

    @Override
    public void clearContent() {
        // All slots and frequencies are emptied, and each transmitter moves to the empty-frequency
        // network.
        linkItems.clear();
        for (ThrottleChannel ch : activeChannels()) {
            leaveChannelNetwork(ch);
            frequencyItems.put(ch, Couple.create(ItemStack.EMPTY, ItemStack.EMPTY));
            refreshChannelNetwork(ch);
        }
    }

    @Override
    public void tick() {
        super.tick();

        // Previous values are stored before stepping, so lerp(pt) spans exactly the last tick's
        // movement.
        prevThrottleAnim = throttleAnim;
        prevFlapsAnim = flapsAnim;
        prevSpoilerAnim = spoilerAnim;
        prevParkAnim = parkAnim;
        prevGearAnim = gearAnim;
        prevButton1Anim = button1Anim;
        prevButton2Anim = button2Anim;

        throttleAnim += (throttleTargetDeg() - throttleAnim) * ANIM_SMOOTH;
        flapsAnim += (flapsTargetDeg() - flapsAnim) * ANIM_SMOOTH;
        spoilerAnim += (spoilerTargetDeg() - spoilerAnim) * ANIM_SMOOTH;
        parkAnim += (parkTargetDeg() - parkAnim) * ANIM_SMOOTH;
        gearAnim += (gearTargetDeg() - gearAnim) * ANIM_SMOOTH;
        button1Anim += (button1TargetDeg() - button1Anim) * ANIM_SMOOTH;
        button2Anim += (button2TargetDeg() - button2Anim) * ANIM_SMOOTH;
    }

    // --- redstone link transmission ---

    public int getChannelStrength(ThrottleChannel channel) {
        return switch (channel) {
            case THROTTLE -> {
                // Strength is round(value × 15). For example, 0.5 gives 7.5, which rounds to 8,
                // and 0.3 gives 4.5, which rounds to 5.
                float value = invertedSignal ? 1f - throttle : throttle;
                yield Mth.clamp(Math.round(value * 15f), 0, 15);
            }
            case FLAPS -> signal(flaps);
            case SPOILER -> signal(spoiler);
            case PARK -> signal(park);
            case BUTTON_1 -> signal(button1);
            case BUTTON_2 -> signal(button2);
            case GEAR -> signal(gear);
        };
    }

    private int signal(boolean enabled) {
        // Inverting flips booleans, so an off control transmits 15 and an on control transmits 0.
        boolean value = invertedSignal ? !enabled : enabled;
        return value ? 15 : 0;
    }

    private void updateNetworkStrengths() {
        // Every channel is refreshed, not just the one that changed.
        if (level == null || level.isClientSide) return;
        for (ThrottleChannel ch : activeChannels()) {
            Create.REDSTONE_LINK_NETWORK_HANDLER.updateNetworkOf(level, transmitters.get(ch));
        }
    }

    /**
     * The handler finds a network by the transmitter's current key, so the transmitter leaves
     * before its frequency changes; else it stays registered under both the old and new keys.
     */
    private void leaveChannelNetwork(ThrottleChannel channel) {
        if (level == null || level.isClientSide) return;
        Create.REDSTONE_LINK_NETWORK_HANDLER.removeFromNetwork(level, transmitters.get(channel));
    }

    private void refreshChannelNetwork(ThrottleChannel channel) {
        if (level == null || level.isClientSide) return;
        ChannelTransmitter transmitter = transmitters.get(channel);
        // The old network was left by leaveChannelNetwork before the key changed.
        Create.REDSTONE_LINK_NETWORK_HANDLER.addToNetwork(level, transmitter);
        updateNetworkStrengths();
    }

    private void registerAllNetworks() {
        // This needs a live server level, which is why it runs from initialize rather than the
        // constructor.
        if (level == null || level.isClientSide) return;
        for (ThrottleChannel ch : activeChannels()) {
            Create.REDSTONE_LINK_NETWORK_HANDLER.addToNetwork(level, transmitters.get(ch));
        }
        updateNetworkStrengths();
    }

    private void unregisterAllNetworks() {
        if (level == null) return;
        // All channels are removed regardless of activeChannels(), so none can linger after
        // invalidation.
        for (ThrottleChannel ch : ThrottleChannel.values()) {
            Create.REDSTONE_LINK_NETWORK_HANDLER.removeFromNetwork(level, transmitters.get(ch));
        }
    }

    private void syncLinkItemsFromFrequencies() {
        // Every slot is cleared first, so any slot past the active channels ends up empty.
        for (int i = 0; i < linkItems.size(); i++) {
            linkItems.set(i, ItemStack.EMPTY);
        }
        for (int i = 0; i < activeChannels().length; i++) {
            ThrottleChannel ch = activeChannels()[i];
            Couple<ItemStack> freq = frequencyItems.get(ch);
            // Copies keep menu slots and network keys from sharing a stack.
            linkItems.set(i * 2, freq.getFirst().copy());
            linkItems.set(i * 2 + 1, freq.getSecond().copy());
        }
    }

    private void loadFrequencyFromTag(String prefix, ThrottleChannel channel, CompoundTag tag,
                                      HolderLookup.Provider registries) {
        // A missing key reads as an empty compound, which parses to an empty stack. Older saves
        // therefore load with blank frequencies.
        ItemStack first = ItemStack.parseOptional(registries, tag.getCompound(prefix + "First"));
        ItemStack second = ItemStack.parseOptional(registries, tag.getCompound(prefix + "Second"));
        frequencyItems.put(channel, Couple.create(first, second));
    }

    private void saveFrequencyToTag(String prefix, ThrottleChannel channel, CompoundTag tag,
                                    HolderLookup.Provider registries) {
        Couple<ItemStack> freq = frequencyItems.get(channel);
        // Empty stacks are saved as an empty tag, which round-trips through parseOptional.
        tag.put(prefix + "First", freq.getFirst().saveOptional(registries));
        tag.put(prefix + "Second", freq.getSecond().saveOptional(registries));
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    @Override
    public void initialize() {
        super.initialize();
        // Networks are registered first, then frequencies loaded by read are mirrored into the
        // menu slots.
        registerAllNetworks();
        syncLinkItemsFromFrequencies();
    }

    @Override
    public void invalidate() {
        // Transmitters are removed before the block entity is torn down, so the handler does not
        // keep references to it.
        unregisterAllNetworks();
        super.invalidate();
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        // The same data serves both world saves and client sync packets.
        super.write(tag, registries, clientPacket);
        tag.putInt("Sensitivity", sensitivity);
        tag.putBoolean("InvertedSignal", invertedSignal);
        tag.putBoolean("GoBackOnQuit", goBackOnQuit);
        tag.putBoolean("SpringBack", springBack);
        tag.putBoolean("HideHud", hideHud);
        tag.putInt("ThrottleMaxAngle", throttleMaxAngle);
        tag.putInt("FlapsMaxAngle", flapsMaxAngle);
        tag.putInt("SpoilerMaxAngle", spoilerMaxAngle);
        tag.putInt("ParkMaxAngle", parkMaxAngle);
        tag.putInt("GearMaxAngle", gearMaxAngle);
        tag.putInt("ButtonMaxAngle", buttonMaxAngle);
        tag.putFloat("Throttle", throttle);
        tag.putBoolean("Flaps", flaps);
        tag.putBoolean("Spoiler", spoiler);
        tag.putBoolean("Park", park);
        tag.putBoolean("Gear", gear);
        tag.putBoolean("Button1", button1);
        tag.putBoolean("Button2", button2);
        for (ThrottleChannel ch : ThrottleChannel.values()) {
            saveFrequencyToTag("Freq_" + ch.getSerializedName() + "_", ch, tag, registries);
        }
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        // Missing keys fall back to defaults: sensitivity 30, GoBackOnQuit and SpringBack true,
        // and other booleans false. Stored values are clamped again.
        this.sensitivity = tag.contains("Sensitivity")
            ? Mth.clamp(tag.getInt("Sensitivity"), MIN_SENSITIVITY, MAX_SENSITIVITY)
            : DEFAULT_SENSITIVITY;
        this.invertedSignal = tag.getBoolean("InvertedSignal");
        this.goBackOnQuit = !tag.contains("GoBackOnQuit") || tag.getBoolean("GoBackOnQuit");
        this.springBack = !tag.contains("SpringBack") || tag.getBoolean("SpringBack");
        this.hideHud = tag.getBoolean("HideHud");
        this.throttleMaxAngle = tag.contains("ThrottleMaxAngle")
            ? clampAngle(tag.getInt("ThrottleMaxAngle")) : DEFAULT_THROTTLE_ANGLE;
        this.flapsMaxAngle = tag.contains("FlapsMaxAngle")
            ? clampAngle(tag.getInt("FlapsMaxAngle")) : DEFAULT_LEVER_ANGLE;
        this.spoilerMaxAngle = tag.contains("SpoilerMaxAngle")
            ? clampAngle(tag.getInt("SpoilerMaxAngle")) : DEFAULT_LEVER_ANGLE;
        this.parkMaxAngle = tag.contains("ParkMaxAngle")
            ? clampAngle(tag.getInt("ParkMaxAngle")) : DEFAULT_PARK_ANGLE;
        this.gearMaxAngle = tag.contains("GearMaxAngle")
            ? clampAngle(tag.getInt("GearMaxAngle")) : DEFAULT_LEVER_ANGLE;
        this.buttonMaxAngle = tag.contains("ButtonMaxAngle")
            ? clampAngle(tag.getInt("ButtonMaxAngle")) : DEFAULT_BUTTON_ANGLE;

        // Stored throttle is clamped to 0..1 so strength and angle stay in range.
        this.throttle = tag.contains("Throttle")
            ? Mth.clamp(tag.getFloat("Throttle"), 0f, 1f)
            : DEFAULT_THROTTLE;
        this.flaps = tag.getBoolean("Flaps");
        this.spoiler = tag.getBoolean("Spoiler");
        this.park = tag.getBoolean("Park");
        this.gear = tag.getBoolean("Gear");
        this.button1 = tag.getBoolean("Button1");
        this.button2 = tag.getBoolean("Button2");

        for (ThrottleChannel ch : ThrottleChannel.values()) {
            loadFrequencyFromTag("Freq_" + ch.getSerializedName() + "_", ch, tag, registries);
        }
        syncLinkItemsFromFrequencies();

        // On a full load, animations snap to their targets so levers do not sweep in from zero.
        // Sync packets keep the smoothing.
        if (!clientPacket) {
            throttleAnim = prevThrottleAnim = throttleTargetDeg();
            flapsAnim = prevFlapsAnim = flapsTargetDeg();
            spoilerAnim = prevSpoilerAnim = spoilerTargetDeg();
            parkAnim = prevParkAnim = parkTargetDeg();
            gearAnim = prevGearAnim = gearTargetDeg();
            button1Anim = prevButton1Anim = button1TargetDeg();
            button2Anim = prevButton2Anim = button2TargetDeg();
        }
    }

    /**
     * Transmit-only link endpoint for one channel, reading strength and frequency live from the
     * enclosing block entity.
     */
    private final class ChannelTransmitter implements IRedstoneLinkable {
        private final ThrottleChannel channel;

        private ChannelTransmitter(ThrottleChannel channel) {
            this.channel = channel;
        }

        @Override
        public int getTransmittedStrength() {
            return getChannelStrength(channel);
        }

        @Override
        public void setReceivedStrength(int power) {
        }

        @Override
        public boolean isListening() {
            // Never listening, so received strength is always ignored.
            return false;
        }

        @Override
        public boolean isAlive() {
            // Liveness follows the block entity's removal, letting the handler drop stale
            // transmitters.
            return !isRemoved();
        }

        @Override
        public Couple<RedstoneLinkNetworkHandler.Frequency> getNetworkKey() {
            // The key is rebuilt on each call from the current frequency items.
            Couple<ItemStack> items = frequencyItems.get(channel);
            return Couple.create(
                RedstoneLinkNetworkHandler.Frequency.of(items.getFirst()),
                RedstoneLinkNetworkHandler.Frequency.of(items.getSecond())
            );
        }

        @Override
        public BlockPos getLocation() {
            return worldPosition;
        }
    }
}
