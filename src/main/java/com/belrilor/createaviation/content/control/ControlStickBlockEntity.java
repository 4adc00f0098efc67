/*
 * Holds the state of a control stick. A player takes control and sends tilt values in the range
 * -15 to 15, and each of four directional channels broadcasts part of that tilt as a redstone
 * strength over Create's redstone link networks. Each channel's network key is a pair of frequency
 * items kept in frequencyItems and mirrored into linkItems, so a menu can edit them as a
 * container. Every key change leaves the old network, updates the pair, then rejoins. Tilt and
 * pedal values also drive smoothed display angles, which tick advances and the getters interpolate
 * by partial ticks.
 */
package com.belrilor.createaviation.content.control;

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
import net.minecraft.network.RegistryFriendlyByteBuf;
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
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ControlStickBlockEntity extends SmartBlockEntity implements MenuProvider, Container {

    public static final int DEFAULT_MOUSE_SENSITIVITY = 30;
    public static final int MIN_MOUSE_SENSITIVITY = 5;
    public static final int MAX_MOUSE_SENSITIVITY = 80;
    public static final int MIN_MAX_ANGLE = 0;
    public static final int MAX_MAX_ANGLE = 90;
    public static final int DEFAULT_FORWARD_MAX_ANGLE = 22;
    public static final int DEFAULT_BACKWARD_MAX_ANGLE = 22;
    public static final int DEFAULT_LEFT_MAX_ANGLE = 64;
    public static final int DEFAULT_RIGHT_MAX_ANGLE = 64;
    public static final int DEFAULT_ROLL_MAX_ANGLE = 64;
    /**
     * Each tick an animated value moves this fraction of its remaining gap to the target. For
     * example, with target 22 and value 0 it goes 5.5, then 9.625, and never quite overshoots.
     */
    private static final float ANIM_SMOOTH = 0.25f;
    /** Maximum squared distance (blocks) to take control or keep the links menu open. */
    private static final double MAX_CONTROL_DISTANCE_SQR = 10.0 * 10.0;

    /**
     * The source of each channel's network key. Every channel gets an entry in the constructor, so
     * lookups for any channel return a pair.
     */
    private final Map<ControlChannel, Couple<ItemStack>> frequencyItems = new EnumMap<>(ControlChannel.class);
    private final Map<ControlChannel, ChannelTransmitter> transmitters = new EnumMap<>(ControlChannel.class);
    /**
     * Sized for all seven channels (14 slots), but the container exposes only the active channels'
     * slots. Channel i in activeChannels uses slot i*2 for its first item and i*2+1 for its
     * second.
     */
    private final NonNullList<ItemStack> linkItems =
            NonNullList.withSize(ControlChannel.values().length * 2, ItemStack.EMPTY);

    private ControlMethod controlMethod = ControlMethod.MOUSE;
    private int mouseSensitivity = DEFAULT_MOUSE_SENSITIVITY;
    private boolean invertedSignal;
    private boolean goBackOnQuit = true;
    private boolean springBack = true;
    private boolean hideHud;
    private int forwardMaxAngle = DEFAULT_FORWARD_MAX_ANGLE;
    private int backwardMaxAngle = DEFAULT_BACKWARD_MAX_ANGLE;
    private int leftMaxAngle = DEFAULT_LEFT_MAX_ANGLE;
    private int rightMaxAngle = DEFAULT_RIGHT_MAX_ANGLE;
    private int rollMaxAngle = DEFAULT_ROLL_MAX_ANGLE;
    /**
     * Tilt ranges from -15 to 15. Positive tiltY feeds FORWARD and positive tiltX feeds RIGHT in
     * getChannelStrength.
     */
    public int tiltX;
    public int tiltY;
    /**
     * Pedal inputs lie in 0 to 1 when set through setDisplayedPedals, and are scaled to 0–15 for
     * channel strengths.
     */
    public float leftRudder;
    public float rightRudder;
    public float brake;

    /**
     * Each prev value holds the previous tick's value, so the getters can interpolate between
     * ticks.
     */
    public float pitchAnim;
    public float prevPitchAnim;
    public float rollAnim;
    public float prevRollAnim;
    public float leftPedalAnim;
    public float prevLeftPedalAnim;
    public float rightPedalAnim;
    public float prevRightPedalAnim;

    /**
     * Null while no player holds the control.
     */
    private UUID controllingPlayer;

    public ControlStickBlockEntity(BlockPos pos, BlockState state) {
        super(CABlockEntities.CONTROL_STICK.get(), pos, state);
        // Every channel, not only the active ones, gets an empty frequency pair and its own
        // transmitter.
        for (ControlChannel channel : ControlChannel.values()) {
            frequencyItems.put(channel, Couple.create(ItemStack.EMPTY, ItemStack.EMPTY));
            transmitters.put(channel, new ChannelTransmitter(channel));
        }
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    /** Channels this control exposes (override for pedals / other controls). */
    public ControlChannel[] activeChannels() {
        return ControlChannel.stickChannels();
    }

    public ControlMethod getControlMethod() {
        return controlMethod;
    }

    public int getMouseSensitivity() {
        return mouseSensitivity;
    }

    public boolean isInvertedSignal() {
        return invertedSignal;
    }

    public boolean isGoBackOnQuit() {
        return goBackOnQuit;
    }

    /** When true, release centers outputs (default). False leaves input where it was. */
    public boolean isSpringBack() {
        return springBack;
    }

    public boolean isHideHud() {
        return hideHud;
    }

    /** Pitch-down (lean forward), 0–90°. */
    public int getForwardMaxAngle() {
        return forwardMaxAngle;
    }

    /** Pitch-up (lean backward), 0–90°. */
    public int getBackwardMaxAngle() {
        return backwardMaxAngle;
    }

    public int getLeftMaxAngle() {
        return leftMaxAngle;
    }

    public int getRightMaxAngle() {
        return rightMaxAngle;
    }

    /** Overall cap for roll. */
    public int getRollMaxAngle() {
        return rollMaxAngle;
    }

    public UUID getControllingPlayer() {
        return controllingPlayer;
    }

    public boolean isControlledBy(Player player) {
        return controllingPlayer != null && controllingPlayer.equals(player.getUUID());
    }

    /**
     * Works only on the server. The same player calling again succeeds, so re-entry is allowed.
     * Distance is measured to a point 1.25 above the block's base centre, with a limit of 100
     * squared blocks, so 10 blocks.
     */
    public boolean tryStartControl(Player player) {
        if (level == null || level.isClientSide) {
            return false;
        }
        if (controllingPlayer != null && !controllingPlayer.equals(player.getUUID())) {
            return false;
        }
        if (player.distanceToSqr(worldPosition.getX() + 0.5, worldPosition.getY() + 1.25, worldPosition.getZ() + 0.5)
                > MAX_CONTROL_DISTANCE_SQR) {
            return false;
        }
        controllingPlayer = player.getUUID();
        return true;
    }

    /**
     * @param springToCenter when true, release centers tilt/pedals (spring-back on).
     *                        When false, input stays where it was left.
     */
    public void stopControl(Player player, boolean springToCenter) {
        // A call from any player other than the controller is ignored. With no controller set, the
        // release proceeds.
        if (controllingPlayer != null && !controllingPlayer.equals(player.getUUID())) {
            return;
        }
        controllingPlayer = null;
        // When not springing back, outputs keep their last strengths and no update is sent.
        if (springToCenter) {
            tiltX = 0;
            tiltY = 0;
            leftRudder = 0;
            rightRudder = 0;
            brake = 0;
            updateNetworkStrengths();
            notifyUpdate();
        }
    }

    public void applyConfig(ControlMethod method, int sensitivity, boolean inverted, boolean goBackOnQuit,
                            boolean springBack, boolean hideHud) {
        this.controlMethod = method;
        // Out-of-range values are pulled into 5–80. For example, 100 becomes 80 and 0 becomes 5.
        this.mouseSensitivity = Mth.clamp(sensitivity, MIN_MOUSE_SENSITIVITY, MAX_MOUSE_SENSITIVITY);
        this.invertedSignal = inverted;
        this.goBackOnQuit = goBackOnQuit;
        this.springBack = springBack;
        this.hideHud = hideHud;
        // The inverted signal changes what every channel sends.
        updateNetworkStrengths();
        notifyUpdate();
    }

    public void applyAnglesConfig(int forward, int backward, int left, int right, int roll) {
        this.forwardMaxAngle = clampAngle(forward);
        this.backwardMaxAngle = clampAngle(backward);
        this.leftMaxAngle = clampAngle(left);
        this.rightMaxAngle = clampAngle(right);
        this.rollMaxAngle = clampAngle(roll);
        // Strengths do not depend on these angles, so the networks are not updated here; only the
        // display targets change.
        notifyUpdate();
    }

    private static int clampAngle(int angle) {
        return Mth.clamp(angle, MIN_MAX_ANGLE, MAX_MAX_ANGLE);
    }

    /** Raw pitch command in degrees (negative = nose down). */
    private float pitchTargetDeg() {
        // Full forward tilt gives tiltY 15 and forward max 22, so the result is -22 (nose down).
        // tiltY -15 with backward max 22 gives +22. tiltY 5 gives about -7.33.
        float max = tiltY >= 0 ? forwardMaxAngle : backwardMaxAngle;
        return -tiltY / 15f * max;
    }

    /** Raw roll command in degrees (positive = right wing down). */
    private float rollTargetDeg() {
        // The side's limit is capped by the overall roll limit. For example, tiltX -15 with left
        // 64 and roll 30 uses min(64, 30) = 30, giving -30.
        float directional = tiltX >= 0 ? rightMaxAngle : leftMaxAngle;
        float max = Math.min(directional, rollMaxAngle);
        return tiltX / 15f * max;
    }

    public void setTilt(Player player, int x, int y) {
        // Only the current controller can move the stick. Values outside -15 to 15 are clamped
        // before the strengths are recomputed.
        if (!isControlledBy(player)) {
            return;
        }
        tiltX = Mth.clamp(x, -15, 15);
        tiltY = Mth.clamp(y, -15, 15);
        updateNetworkStrengths();
        notifyUpdate();
    }

    /** Pedal input; no-op on the standard stick. */
    public void setPedalInput(Player player, float left, float right, float brakeInput) {
    }

    /** Direct display state for predictive client sync (no controller check). */
    public void setDisplayedTilt(int x, int y) {
        // Changes only the stored display values. It does not update networks or send a block
        // update.
        this.tiltX = Mth.clamp(x, -15, 15);
        this.tiltY = Mth.clamp(y, -15, 15);
    }

    public void setDisplayedPedals(float left, float right, float brakeInput) {
        // Each input is clamped into 0–1. The values only feed the pedal animation targets and the
        // rudder and brake strengths.
        this.leftRudder = Mth.clamp(left, 0f, 1f);
        this.rightRudder = Mth.clamp(right, 0f, 1f);
        this.brake = Mth.clamp(brakeInput, 0f, 1f);
    }

    /** Smoothed display angles in degrees (negative pitch = nose down). */
    public float getPitchAnim(float partialTicks) {
        // partialTicks 0 gives the previous tick's value and 1 gives the current one.
        return Mth.lerp(partialTicks, prevPitchAnim, pitchAnim);
    }

    public float getRollAnim(float partialTicks) {
        return Mth.lerp(partialTicks, prevRollAnim, rollAnim);
    }

    public float getLeftPedalAnim(float partialTicks) {
        return Mth.lerp(partialTicks, prevLeftPedalAnim, leftPedalAnim);
    }

    public float getRightPedalAnim(float partialTicks) {
        return Mth.lerp(partialTicks, prevRightPedalAnim, rightPedalAnim);
    }

    public Couple<ItemStack> getFrequencyItems(ControlChannel channel) {
        // Returns the stored pair itself, not a copy.
        return frequencyItems.get(channel);
    }

    public void setFrequencyItem(ControlChannel channel, int slot, ItemStack stack) {
        Couple<ItemStack> current = frequencyItems.get(channel);
        // A copy trimmed to a count of one is stored, so the caller's stack is left as it was.
        ItemStack copy = stack.copy();
        if (!copy.isEmpty()) {
            copy.setCount(1);
        }
        // The old network is left while the key still names it. Any slot other than 0 sets the
        // second item.
        leaveChannelNetwork(channel);
        if (slot == 0) {
            current.setFirst(copy);
        } else {
            current.setSecond(copy);
        }
        // Rebuild the container view first so the menu matches. Then join the new key's network so
        // receivers follow the new frequency.
        syncLinkItemsFromFrequencies();
        refreshChannelNetwork(channel);
        notifyUpdate();
    }

    public void openLinksMenu(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            // The extra data written with the menu is this block's position.
            serverPlayer.openMenu(this, buf -> buf.writeBlockPos(getBlockPos()));
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("createaviation.gui.control_stick.links");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new ControlStickLinksMenu(id, inv, this);
    }

    @Override
    public int getContainerSize() {
        // A stick has 4 active channels, so 8 slots.
        return activeChannels().length * 2;
    }

    @Override
    public boolean isEmpty() {
        // Checks all 14 backing slots, including those of inactive channels.
        for (ItemStack stack : linkItems) {
            if (!stack.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return linkItems.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        // The frequency is updated only when something was actually taken out.
        ItemStack stack = ContainerHelper.removeItem(linkItems, slot, count);
        if (!stack.isEmpty()) {
            onSlotChanged(slot);
        }
        return stack;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Takes the stack without updating frequencyItems or the networks.
        return ContainerHelper.takeItem(linkItems, slot);
    }

    private void onSlotChanged(int slot) {
        ControlChannel[] channels = activeChannels();
        // Two slots per channel. For example, slot 5 is channel index 2 (LEFT on a stick) and,
        // being odd, its second item. Slots past the active channels change nothing else.
        int channelIndex = slot / 2;
        if (channelIndex >= channels.length) {
            return;
        }
        Couple<ItemStack> current = frequencyItems.get(channels[channelIndex]);
        ItemStack value = linkItems.get(slot);
        // The old network is left before the pair changes, because the transmitter's key is read
        // from the pair.
        leaveChannelNetwork(channels[channelIndex]);
        if (slot % 2 == 0) {
            current.setFirst(value.copy());
        } else {
            current.setSecond(value.copy());
        }
        refreshChannelNetwork(channels[channelIndex]);
        notifyUpdate();
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Stores the stack, then moves it into the channel's frequency and network.
        linkItems.set(slot, stack);
        onSlotChanged(slot);
    }

    @Override
    public boolean stillValid(Player player) {
        // Uses the same point and 10-block radius as tryStartControl.
        return player.distanceToSqr(worldPosition.getX() + 0.5, worldPosition.getY() + 1.25, worldPosition.getZ() + 0.5)
                <= MAX_CONTROL_DISTANCE_SQR;
    }

    @Override
    public void clearContent() {
        // Empties all 14 slots. Each active channel then moves from its old network to the network
        // of the empty key.
        linkItems.clear();
        for (ControlChannel channel : activeChannels()) {
            leaveChannelNetwork(channel);
            frequencyItems.put(channel, Couple.create(ItemStack.EMPTY, ItemStack.EMPTY));
            refreshChannelNetwork(channel);
        }
    }

    /**
     * For example, LEFT with freqSlot 1 is channel index 2, so 2*2+1 = 5. A channel not active
     * here, such as a rudder on a stick, gives -1.
     */
    public int slotFor(ControlChannel channel, int freqSlot) {
        ControlChannel[] channels = activeChannels();
        for (int i = 0; i < channels.length; i++) {
            if (channels[i] == channel) {
                return i * 2 + freqSlot;
            }
        }
        return -1;
    }

    @Override
    public void tick() {
        super.tick();
        // The previous values are saved before advancing so the getters interpolate from the last
        // tick to this one.
        prevPitchAnim = pitchAnim;
        prevRollAnim = rollAnim;
        prevLeftPedalAnim = leftPedalAnim;
        prevRightPedalAnim = rightPedalAnim;

        float pitchTarget = pitchTargetDeg();
        float rollTarget = rollTargetDeg();
        pitchAnim += (pitchTarget - pitchAnim) * ANIM_SMOOTH;
        rollAnim += (rollTarget - rollAnim) * ANIM_SMOOTH;

        float leftPedalTarget = computeLeftPedalTarget();
        float rightPedalTarget = computeRightPedalTarget();
        leftPedalAnim += (leftPedalTarget - leftPedalAnim) * ANIM_SMOOTH;
        rightPedalAnim += (rightPedalTarget - rightPedalAnim) * ANIM_SMOOTH;
    }

    private float computeLeftPedalTarget() {
        // Any brake input pushes both pedals to the brake value, overriding the rudders.
        if (brake > 0f) {
            return brake;
        }
        // Rudder is differential. For example, left 1 and right 0.25 give +0.75 here and -0.75 on
        // the right pedal.
        return leftRudder - rightRudder;
    }

    private float computeRightPedalTarget() {
        if (brake > 0f) {
            return brake;
        }
        return rightRudder - leftRudder;
    }

    public int getChannelStrength(ControlChannel channel) {
        // The signed tilt is split into two non-negative halves per axis. For example, tiltY -10
        // gives forward 0 and backward 10.
        int forward = Math.max(0, tiltY);
        int backward = Math.max(0, -tiltY);
        int left = Math.max(0, -tiltX);
        int right = Math.max(0, tiltX);
        // Inverting swaps the pairs, so tiltY -10 then sends 10 on FORWARD.
        if (invertedSignal) {
            int tmp = forward;
            forward = backward;
            backward = tmp;
            tmp = left;
            left = right;
            right = tmp;
        }
        return switch (channel) {
            case FORWARD -> forward;
            case BACKWARD -> backward;
            case LEFT -> left;
            case RIGHT -> right;
            // Pedal values are scaled to 0–15 and rounded. For example, 0.5 becomes round(7.5) =
            // 8.
            case LEFT_RUDDER -> Math.round(leftRudder * 15f);
            case RIGHT_RUDDER -> Math.round(rightRudder * 15f);
            case BRAKE -> Math.round(brake * 15f);
        };
    }

    private void updateNetworkStrengths() {
        // Network state lives only on the server. Each active channel's network recomputes from
        // its transmitter's current strength.
        if (level == null || level.isClientSide) {
            return;
        }
        for (ControlChannel channel : activeChannels()) {
            Create.REDSTONE_LINK_NETWORK_HANDLER.updateNetworkOf(level, transmitters.get(channel));
        }
    }

    /**
     * Leaves this channel's network before its frequency changes: the handler finds the network by
     * the transmitter's current key, so the old receivers drop it (including -> empty).
     */
    private void leaveChannelNetwork(ControlChannel channel) {
        if (level == null || level.isClientSide) {
            return;
        }
        // On the client this does nothing, so client-side key changes touch no network.
        Create.REDSTONE_LINK_NETWORK_HANDLER.removeFromNetwork(level, transmitters.get(channel));
    }

    /**
     * Re-creates the network for this channel after a slot change, so linked receivers of the new
     * key subscribe. The old network was left by leaveChannelNetwork.
     */
    private void refreshChannelNetwork(ControlChannel channel) {
        if (level == null || level.isClientSide) {
            return;
        }
        ChannelTransmitter transmitter = transmitters.get(channel);
        // Added again rather than updated, because the frequency key may have changed.
        Create.REDSTONE_LINK_NETWORK_HANDLER.addToNetwork(level, transmitter);
        updateNetworkStrengths();
    }

    /**
     * Joins each active channel's network and then pushes the current strengths.
     */
    private void registerAllNetworks() {
        if (level == null || level.isClientSide) {
            return;
        }
        for (ControlChannel channel : activeChannels()) {
            Create.REDSTONE_LINK_NETWORK_HANDLER.addToNetwork(level, transmitters.get(channel));
        }
        updateNetworkStrengths();
    }

    /** Safe even before level is linked (e.g. chunk load / invalidate). */
    private void unregisterAllNetworks() {
        // Removes every channel's transmitter, not only the active ones.
        if (level == null) {
            return;
        }
        for (ControlChannel channel : ControlChannel.values()) {
            Create.REDSTONE_LINK_NETWORK_HANDLER.removeFromNetwork(level, transmitters.get(channel));
        }
    }

    private void syncLinkItemsFromFrequencies() {
        // Clears all slots first so no slot of an inactive channel keeps a stale item. The active
        // channels' pairs are then copied in order.
        for (int i = 0; i < linkItems.size(); i++) {
            linkItems.set(i, ItemStack.EMPTY);
        }
        for (int i = 0; i < activeChannels().length; i++) {
            ControlChannel channel = activeChannels()[i];
            Couple<ItemStack> freq = frequencyItems.get(channel);
            linkItems.set(i * 2, freq.getFirst().copy());
            linkItems.set(i * 2 + 1, freq.getSecond().copy());
        }
    }

    private void loadFrequencyFromTag(String prefix, ControlChannel channel, CompoundTag tag, HolderLookup.Provider registries) {
        // A missing key reads as an empty compound, which parses to an empty stack.
        ItemStack first = ItemStack.parseOptional(registries, tag.getCompound(prefix + "First"));
        ItemStack second = ItemStack.parseOptional(registries, tag.getCompound(prefix + "Second"));
        frequencyItems.put(channel, Couple.create(first, second));
    }

    /**
     * Empty stacks are saved as empty tags, and these load back as empty.
     */
    private void saveFrequencyToTag(String prefix, ControlChannel channel, CompoundTag tag, HolderLookup.Provider registries) {
        Couple<ItemStack> freq = frequencyItems.get(channel);
        tag.put(prefix + "First", freq.getFirst().saveOptional(registries));
        tag.put(prefix + "Second", freq.getSecond().saveOptional(registries));
    }

    @Override
    public void initialize() {
        super.initialize();
        // Networks are joined first, then the container view is rebuilt from the loaded
        // frequencies.
        registerAllNetworks();
        syncLinkItemsFromFrequencies();
    }

    @Override
    public void invalidate() {
        // Leaves every network before the base invalidation runs.
        unregisterAllNetworks();
        super.invalidate();
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        tag.putString("ControlMethod", controlMethod.getSerializedName());
        tag.putInt("MouseSensitivity", mouseSensitivity);
        tag.putBoolean("InvertedSignal", invertedSignal);
        tag.putBoolean("GoBackOnQuit", goBackOnQuit);
        tag.putBoolean("SpringBack", springBack);
        // Always marks the stored SpringBack as the direct value, so read does not invert it on a
        // later load.
        tag.putBoolean("SpringBackMigrated", true);
        tag.putBoolean("HideHud", hideHud);
        tag.putInt("ForwardMaxAngle", forwardMaxAngle);
        tag.putInt("BackwardMaxAngle", backwardMaxAngle);
        tag.putInt("LeftMaxAngle", leftMaxAngle);
        tag.putInt("RightMaxAngle", rightMaxAngle);
        tag.putInt("RollMaxAngle", rollMaxAngle);
        tag.putInt("TiltX", tiltX);
        tag.putInt("TiltY", tiltY);
        tag.putFloat("LeftRudder", leftRudder);
        tag.putFloat("RightRudder", rightRudder);
        tag.putFloat("Brake", brake);
        // Saves all seven channels' frequencies, including those not active on this control.
        for (ControlChannel channel : ControlChannel.values()) {
            saveFrequencyToTag("Freq_" + channel.getSerializedName() + "_", channel, tag, registries);
        }
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        controlMethod = ControlMethod.byName(tag.getString("ControlMethod"));
        // A missing key reads as 0, which the clamp would raise to 5. The next check restores the
        // default of 30 instead.
        mouseSensitivity = Mth.clamp(tag.getInt("MouseSensitivity"), MIN_MOUSE_SENSITIVITY, MAX_MOUSE_SENSITIVITY);
        if (!tag.contains("MouseSensitivity")) {
            mouseSensitivity = DEFAULT_MOUSE_SENSITIVITY;
        }
        invertedSignal = tag.getBoolean("InvertedSignal");
        // Defaults to true when absent.
        goBackOnQuit = !tag.contains("GoBackOnQuit") || tag.getBoolean("GoBackOnQuit");
        // Three cases: an old save without the marker stores the opposite value, a marked save
        // stores it directly, and a save without SpringBack defaults to true.
        if (tag.contains("SpringBack") && !tag.getBoolean("SpringBackMigrated")) {
            springBack = !tag.getBoolean("SpringBack"); // unmigrated saves store the inverted value
        } else if (tag.contains("SpringBack")) {
            springBack = tag.getBoolean("SpringBack");
        } else {
            springBack = true;
        }
        hideHud = tag.getBoolean("HideHud");
        forwardMaxAngle = tag.contains("ForwardMaxAngle")
                ? clampAngle(tag.getInt("ForwardMaxAngle")) : DEFAULT_FORWARD_MAX_ANGLE;
        backwardMaxAngle = tag.contains("BackwardMaxAngle")
                ? clampAngle(tag.getInt("BackwardMaxAngle")) : DEFAULT_BACKWARD_MAX_ANGLE;
        leftMaxAngle = tag.contains("LeftMaxAngle")
                ? clampAngle(tag.getInt("LeftMaxAngle")) : DEFAULT_LEFT_MAX_ANGLE;
        rightMaxAngle = tag.contains("RightMaxAngle")
                ? clampAngle(tag.getInt("RightMaxAngle")) : DEFAULT_RIGHT_MAX_ANGLE;
        rollMaxAngle = tag.contains("RollMaxAngle")
                ? clampAngle(tag.getInt("RollMaxAngle")) : DEFAULT_ROLL_MAX_ANGLE;
        tiltX = tag.getInt("TiltX");
        tiltY = tag.getInt("TiltY");
        leftRudder = tag.getFloat("LeftRudder");
        rightRudder = tag.getFloat("RightRudder");
        brake = tag.getFloat("Brake");
        for (ControlChannel channel : ControlChannel.values()) {
            loadFrequencyFromTag("Freq_" + channel.getSerializedName() + "_", channel, tag, registries);
        }
        // Rebuilds the container slots so the menu matches the loaded pairs.
        syncLinkItemsFromFrequencies();
        // On a full load the animations jump straight to their targets so the stick does not sweep
        // from zero. Client update packets leave them to be smoothed by tick.
        if (!clientPacket) {
            pitchAnim = pitchTargetDeg();
            rollAnim = rollTargetDeg();
            prevPitchAnim = pitchAnim;
            prevRollAnim = rollAnim;
            leftPedalAnim = computeLeftPedalTarget();
            rightPedalAnim = computeRightPedalTarget();
            prevLeftPedalAnim = leftPedalAnim;
            prevRightPedalAnim = rightPedalAnim;
        }
    }

    /**
     * One per channel. It only transmits: it never listens, and it ignores received strength.
     */
    private final class ChannelTransmitter implements IRedstoneLinkable {
        private final ControlChannel channel;

        private ChannelTransmitter(ControlChannel channel) {
            this.channel = channel;
        }

        @Override
        public int getTransmittedStrength() {
            // Channels past the first four (the rudders and brake) send 0 through this
            // transmitter. For example, RIGHT at ordinal 3 transmits, while LEFT_RUDDER at ordinal
            // 4 does not.
            if (channel.ordinal() >= ControlChannel.stickChannels().length) {
                return 0;
            }
            return ControlStickBlockEntity.this.getChannelStrength(channel);
        }

        @Override
        public void setReceivedStrength(int power) {
        }

        @Override
        public boolean isListening() {
            return false;
        }

        @Override
        public boolean isAlive() {
            // Stays alive until the block entity is removed.
            return !isRemoved();
        }

        @Override
        public Couple<RedstoneLinkNetworkHandler.Frequency> getNetworkKey() {
            // The key is rebuilt from the current items on each call, which is why a channel must
            // leave its network before its items change.
            Couple<ItemStack> items = frequencyItems.get(channel);
            return Couple.create(
                    RedstoneLinkNetworkHandler.Frequency.of(items.getFirst()),
                    RedstoneLinkNetworkHandler.Frequency.of(items.getSecond()));
        }

        @Override
        public BlockPos getLocation() {
            return worldPosition;
        }
    }
}
