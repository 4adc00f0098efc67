/*
 * Tests for the throttle lever block entity: how its controls become channel strengths, with and
 * without an inverted signal; clamping of settings and throttle in setters and when loading NBT;
 * the byte layout of the Controls and Config payload codecs; and which player may drive the lever.
 * Each test starts from a freshly placed lever, ticked once in placeLever.
 */
package com.belrilor.createaviation.content.throttle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrilor.createaviation.ModLoading;
import com.belrilor.createaviation.network.ThrottleLeverPayloads.Config;
import com.belrilor.createaviation.network.ThrottleLeverPayloads.Controls;
import com.belrilor.createaviation.registry.CABlocks;

import io.netty.buffer.Unpooled;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ThrottleLeverRulesTest {
    private static final BlockPos POS = new BlockPos(3, 64, -7);
    private MinecraftServer server;
    private ServerLevel level;
    private ThrottleLeverBlockEntity lever;

    @BeforeEach
    void placeLever() {
        ModLoading.ensureLoaded();
        server = new MinecraftServer();
        level = server.overworld();
        level.setBlock(POS, CABlocks.THROTTLE_LEVER.get().defaultBlockState(), 3);
        lever = (ThrottleLeverBlockEntity) level.getBlockEntity(POS);
        lever.tick();
    }

    /**
     * The player is placed at the lever's y and at its x and z centre shifted by dx along x. Dx 2
     * is within reach and dx 9 is not.
     */
    private ServerPlayer playerAt(String name, double dx) {
        ServerPlayer player = new ServerPlayer(server, level, name);
        player.setPos(POS.getX() + 0.5 + dx, POS.getY(), POS.getZ() + 0.5);
        return player;
    }

    /**
     * Applies one fixed config in which only the second argument, the inverted flag, varies.
     * Sensitivity is 30 and the six max angles are 40, 35, 35, 45, 35, 25.
     */
    private void invert(boolean inverted) {
        lever.applyConfig(30, inverted, true, true, false, 40, 35, 35, 45, 35, 25);
    }

    /**
     * Collects the strengths in ThrottleChannel declaration order, which is the order the expected
     * arrays use.
     */
    private int[] strengths() {
        ThrottleChannel[] channels = ThrottleChannel.values();
        int[] out = new int[channels.length];
        for (int i = 0; i < channels.length; i++) out[i] = lever.getChannelStrength(channels[i]);
        return out;
    }

    @Test
    void throttleSendsRoundedFifteenthsAndSwitchesFullOrNothingBothFlippedWhenInverted() {
        // controls are (throttle, flaps, spoiler, park, gear, button1, button2); strengths are in
        // channel order THROTTLE, FLAPS, SPOILER, PARK, BUTTON_1, BUTTON_2, GEAR
        lever.setDisplayedControls(0.2f, true, false, true, false, true, false);
        // Throttle 0.2 of 15 gives 3, and each true switch gives 15. Inverted, the throttle gives
        // 15 - 3 = 12 and every switch flips.
        assertEquals("[3, 15, 0, 15, 15, 0, 0]", Arrays.toString(strengths()));
        invert(true);
        assertEquals("[12, 0, 15, 0, 0, 15, 15]", Arrays.toString(strengths()));

        lever.setDisplayedControls(0.5f, false, true, false, true, false, true);
        // Half throttle shows 8 both inverted and not. 0.5 × 15 = 7.5 rounds to 8, and the
        // inverted (1 - 0.5) × 15 = 7.5 also rounds to 8, not 15 - 8 = 7, so the fraction is
        // inverted before rounding.
        assertEquals("[8, 15, 0, 15, 15, 0, 0]", Arrays.toString(strengths()));
        invert(false);
        assertEquals("[8, 0, 15, 0, 0, 15, 15]", Arrays.toString(strengths()));

        lever.setDisplayedControls(1f, false, false, false, false, false, false);
        assertEquals(15, lever.getChannelStrength(ThrottleChannel.THROTTLE));
        invert(true);
        assertEquals(0, lever.getChannelStrength(ThrottleChannel.THROTTLE));
        lever.setDisplayedControls(0f, false, false, false, false, false, false);
        assertEquals(15, lever.getChannelStrength(ThrottleChannel.THROTTLE));
    }

    @Test
    void sensitivityAnglesAndThrottleAreClampedBySettersAndOnLoad() {
        // Sensitivity 1 is raised to the minimum 5. The angles, in the order throttle, flaps,
        // spoiler, park, gear, button, are clamped to 5..90: 0→5, 91→90, -20→5, 200→90.
        lever.applyConfig(1, false, false, false, true, 0, 91, -20, 90, 5, 200);
        assertEquals(5, lever.getSensitivity());
        assertEquals(5, lever.getThrottleMaxAngle());
        assertEquals(90, lever.getFlapsMaxAngle());
        assertEquals(5, lever.getSpoilerMaxAngle());
        assertEquals(90, lever.getParkMaxAngle());
        assertEquals(5, lever.getGearMaxAngle());
        assertEquals(90, lever.getButtonMaxAngle());
        // Sensitivity 500 is capped at 80, and throttle is kept within 0..1 (1.7→1, -0.4→0).
        lever.applyConfig(500, false, false, false, true, 40, 35, 35, 45, 35, 25);
        assertEquals(80, lever.getSensitivity());
        lever.setDisplayedControls(1.7f, false, false, false, false, false, false);
        assertEquals(1f, lever.throttle);
        lever.setDisplayedControls(-0.4f, false, false, false, false, false, false);
        assertEquals(0f, lever.throttle);

        CompoundTag saved = new CompoundTag();
        saved.putInt("Sensitivity", 2);
        saved.putInt("ThrottleMaxAngle", 300);
        saved.putInt("ButtonMaxAngle", -1);
        saved.putFloat("Throttle", 4.5f);
        // Loading applies the same limits as the setters: Sensitivity 2→5, ThrottleMaxAngle
        // 300→90, ButtonMaxAngle -1→5, Throttle 4.5→1.
        lever.loadWithComponents(saved, null);
        assertEquals(5, lever.getSensitivity());
        assertEquals(90, lever.getThrottleMaxAngle());
        assertEquals(5, lever.getButtonMaxAngle());
        assertEquals(1f, lever.throttle);
        // the lever snaps to its clamped target on load: full throttle at the 90 degree limit
        assertEquals(90f, lever.getThrottleAnim(0f), 1e-4);
        saved.putInt("Sensitivity", 99);
        saved.putFloat("Throttle", -3f);
        lever.loadWithComponents(saved, null);
        assertEquals(80, lever.getSensitivity());
        assertEquals(0f, lever.throttle);

        // keys missing from older saves fall back to the defaults, go back and spring back on
        lever.loadWithComponents(new CompoundTag(), null);
        assertEquals(ThrottleLeverBlockEntity.DEFAULT_SENSITIVITY, lever.getSensitivity());
        assertEquals(ThrottleLeverBlockEntity.DEFAULT_THROTTLE_ANGLE, lever.getThrottleMaxAngle());
        assertEquals(ThrottleLeverBlockEntity.DEFAULT_BUTTON_ANGLE, lever.getButtonMaxAngle());
        assertTrue(lever.isGoBackOnQuit() && lever.isSpringBack());
        assertFalse(lever.isHideHud() || lever.isInvertedSignal());
    }

    private static RegistryFriendlyByteBuf buffer() {
        return new RegistryFriendlyByteBuf(Unpooled.buffer());
    }

    @Test
    void controlsCodecPacksSixSwitchesIntoOneFlagByteAfterPosAndThrottle() {
        RegistryFriendlyByteBuf buf = buffer();
        Controls sent = new Controls(POS, 0.75f, true, false, false, true, false, true);
        Controls.STREAM_CODEC.encode(buf, sent);
        // The layout is the position as an 8-byte long, the throttle float at offset 8, and one
        // flag byte at offset 12. The n-th switch sits at bit n-1, so switches 1, 4 and 6 give 1 |
        // 8 | 32 = 41.
        assertEquals(8 + 4 + 1, buf.readableBytes());
        assertEquals(0.75f, buf.getFloat(8));
        assertEquals(1 | 8 | 32, buf.getUnsignedByte(12));
        assertEquals(sent, Controls.STREAM_CODEC.decode(buf));

        Controls all = new Controls(POS, 0f, true, true, true, true, true, true);
        buf.clear();
        Controls.STREAM_CODEC.encode(buf, all);
        assertEquals(63, buf.getUnsignedByte(12));
        // the unused high bits do not disturb the six switches
        buf.setByte(12, 0xFF);
        assertEquals(all, Controls.STREAM_CODEC.decode(buf));
        buf.clear();
        Controls.STREAM_CODEC.encode(buf, new Controls(POS, 0f, false, true, true, false, true, false));
        buf.setByte(12, 2 | 4 | 16 | 64 | 128);
        assertEquals(new Controls(POS, 0f, false, true, true, false, true, false), Controls.STREAM_CODEC.decode(buf));
    }

    @Test
    void configCodecPacksFourOptionsIntoOneFlagByteBetweenSensitivityAndAngles() {
        RegistryFriendlyByteBuf buf = buffer();
        Config sent = new Config(POS, 30, true, false, true, false, 40, 35, 35, 45, 35, 25);
        Config.STREAM_CODEC.encode(buf, sent);
        // pos (8), sensitivity as one VarInt byte, flags, six one-byte VarInt angles
        assertEquals(8 + 1 + 1 + 6, buf.readableBytes());
        assertEquals(30, buf.getByte(8));
        assertEquals(1 | 4, buf.getUnsignedByte(9));
        assertEquals(40, buf.getByte(10));
        assertEquals(25, buf.getByte(15));
        assertEquals(sent, Config.STREAM_CODEC.decode(buf));

        Config other = new Config(POS, 200, false, true, false, true, 90, 5, 6, 7, 8, 9);
        // A second Config is encoded after the first. Sensitivity 200 takes two VarInt bytes, so
        // its flag byte lies 8 + 2 bytes past the readerIndex the first decode left behind.
        // Options 2 and 4 give 2 | 8, and both decodes use up the buffer exactly.
        Config.STREAM_CODEC.encode(buf, other);
        assertEquals(2 | 8, buf.getUnsignedByte(buf.readerIndex() + 8 + 2));
        assertEquals(other, Config.STREAM_CODEC.decode(buf));
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void onlyTheControllingPlayerNearbyDrivesOrReleasesTheLever() {
        ServerPlayer pilot = playerAt("Pilot", 2);
        ServerPlayer other = playerAt("Other", -2);
        // A player 9 blocks away is refused. The pilot gets control, and asking again while
        // holding it still succeeds. Another player is refused while the pilot holds control.
        assertFalse(lever.tryStartControl(playerAt("Far", 9)));
        assertTrue(lever.tryStartControl(pilot));
        assertTrue(lever.tryStartControl(pilot));
        assertFalse(lever.tryStartControl(other));
        assertTrue(lever.isControlledBy(pilot) && !lever.isControlledBy(other));

        // Only the controlling player's input applies, so other's full settings are ignored.
        // Throttle 0.6 × 15 = 9.
        lever.setControls(pilot, 0.6f, true, false, false, false, false, false);
        lever.setControls(other, 1f, false, true, true, true, true, true);
        assertEquals(0.6f, lever.throttle);
        assertTrue(lever.flaps);
        assertFalse(lever.spoiler || lever.park || lever.gear || lever.button1 || lever.button2);
        assertEquals(9, lever.getChannelStrength(ThrottleChannel.THROTTLE));

        // another player's release, with or without reset, leaves the pilot in control
        lever.stopControl(other, true);
        assertTrue(lever.isControlledBy(pilot));
        assertEquals(0.6f, lever.throttle);
        assertTrue(lever.flaps);

        // After the pilot releases without reset, throttle stays at 0.6. The pilot's next input is
        // ignored because the pilot no longer has control, and another player can now take it.
        lever.stopControl(pilot, false);
        assertFalse(lever.isControlledBy(pilot));
        lever.setControls(pilot, 0.1f, false, false, false, false, false, false);
        assertEquals(0.6f, lever.throttle);
        assertTrue(lever.tryStartControl(other));
    }
}
