/*
 * JUnit tests for the control stick block entity's rules: how tilt, rudder and brake become link
 * signal strengths, how client-sent and loaded values are clamped or defaulted, who may take
 * control, how the links menu moves items, and that each payload survives its codec. Some tests
 * drive a bare stick from looseStick, others place one in a TestGame and send payloads that take
 * effect only after game.tick.
 */
package com.belrilor.createaviation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrilor.createaviation.content.control.ControlChannel;
import com.belrilor.createaviation.content.control.ControlMethod;
import com.belrilor.createaviation.content.control.ControlStickBlockEntity;
import com.belrilor.createaviation.network.ExitControlPayload;
import com.belrilor.createaviation.network.OpenLinksPayload;
import com.belrilor.createaviation.network.SetAnglesConfigPayload;
import com.belrilor.createaviation.network.SetConfigPayload;
import com.belrilor.createaviation.network.StartControlPayload;
import com.belrilor.createaviation.network.TiltPayload;
import com.belrilor.createaviation.registry.CABlocks;

import io.netty.buffer.Unpooled;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** The rules the control stick's jobs rest on. */
class ControlStickRulesTest {
    /**
     * Shared with ControlStickTest so placeStick and the payloads here refer to the same block.
     */
    static final BlockPos POS = ControlStickTest.POS;

    static ControlStickBlockEntity looseStick() {
        ModLoading.ensureLoaded();
        // The stick is built without a level, so only its own fields and methods are exercised.
        return new ControlStickBlockEntity(POS, CABlocks.CONTROL_STICK.get().defaultBlockState());
    }

    static List<Integer> strengths(ControlStickBlockEntity stick) {
        return Arrays.stream(ControlChannel.values()).map(stick::getChannelStrength).toList();
    }

    @Test
    void channelStrengthsSplitEachAxisAndTheInvertedSignalSwapsThem() {
        ControlStickBlockEntity stick = looseStick();
        stick.tiltX = -6;
        stick.tiltY = 9;
        stick.leftRudder = 0.5f;
        // Worked numbers: tiltY 9 drives forward 9, tiltX -6 drives left 6, half left rudder gives
        // 8 of 15 and full brake 15; the opposite channel of each pair stays 0.
        stick.brake = 1f;
        // forward, backward, left, right, left rudder, right rudder, brake
        assertEquals(List.of(9, 0, 6, 0, 8, 0, 15), strengths(stick));
        // The third argument is the inverted signal, in the same order the keep test in
        // ControlStickTest reads back.
        stick.applyConfig(ControlMethod.MOUSE, 30, true, true, true, false);
        // Inversion swaps forward with backward and left with right, and leaves the rudders and
        // brake as they were.
        assertEquals(List.of(0, 9, 0, 6, 8, 0, 15), strengths(stick));
    }

    @Test
    void sensitivityAnglesAndTiltFromTheClientAreClamped() {
        TestGame game = new TestGame();
        ControlStickBlockEntity stick = ControlStickTest.placeStick(game);
        // Control is started first; tilt from a player without control is ignored, as the copilot
        // check below shows.
        PacketDistributor.sendToServer(new StartControlPayload(POS));
        PacketDistributor.sendToServer(new SetConfigPayload(POS, ControlMethod.KEYBOARD, 500, false, true, true, false));
        PacketDistributor.sendToServer(new SetAnglesConfigPayload(POS, -5, 120, 45, 0, 90));
        PacketDistributor.sendToServer(new TiltPayload(POS, 40, -99));
        game.tick(1);
        // Client values are clamped: sensitivity to 5 to 80 (500 becomes 80, the later 1 becomes
        // 5), angles to 0 to 90 (-5 becomes 0, 120 becomes 90) and tilt to -15 to 15 per axis.
        assertEquals(80, stick.getMouseSensitivity());
        assertEquals(List.of(0, 90, 45, 0, 90), List.of(stick.getForwardMaxAngle(), stick.getBackwardMaxAngle(),
                stick.getLeftMaxAngle(), stick.getRightMaxAngle(), stick.getRollMaxAngle()));
        assertEquals(List.of(15, -15), List.of(stick.tiltX, stick.tiltY));
        PacketDistributor.sendToServer(new SetConfigPayload(POS, ControlMethod.KEYBOARD, 1, false, true, true, false));
        game.tick(1);
        assertEquals(5, stick.getMouseSensitivity());
    }

    @Test
    void readMigratesOldSpringBackAndClampsOrDefaultsWhatItLoads() {
        // Without SpringBackMigrated the stored flag is flipped on load; with it set, the flag is
        // taken as written.
        assertFalse(load(tag -> tag.putBoolean("SpringBack", true)).isSpringBack()); // old saves stored it inverted
        assertTrue(load(tag -> {
            tag.putBoolean("SpringBack", true);
            tag.putBoolean("SpringBackMigrated", true);
        }).isSpringBack());
        ControlStickBlockEntity empty = load(tag -> {});
        // A tag with none of the keys loads the defaults: spring back and go back on quit on,
        // sensitivity 30, angles 22 forward and backward and 64 left, right and roll.
        assertEquals(List.of(true, true, 30), List.of(empty.isSpringBack(), empty.isGoBackOnQuit(), empty.getMouseSensitivity()));
        assertEquals(List.of(22, 22, 64, 64, 64), List.of(empty.getForwardMaxAngle(), empty.getBackwardMaxAngle(),
                empty.getLeftMaxAngle(), empty.getRightMaxAngle(), empty.getRollMaxAngle()));
        ControlStickBlockEntity wild = load(tag -> {
            tag.putInt("MouseSensitivity", 200);
            tag.putInt("ForwardMaxAngle", -3);
            tag.putInt("RollMaxAngle", 400);
        });
        // Loaded values go through the same ranges as client input: 200 becomes 80, -3 becomes 0,
        // 400 becomes 90.
        assertEquals(List.of(80, 0, 90), List.of(wild.getMouseSensitivity(), wild.getForwardMaxAngle(), wild.getRollMaxAngle()));
    }

    static ControlStickBlockEntity load(Consumer<CompoundTag> save) {
        CompoundTag tag = new CompoundTag();
        save.accept(tag);
        ControlStickBlockEntity stick = looseStick();
        stick.loadWithComponents(tag, null);
        return stick;
    }

    @Test
    void aFarPlayerAndASecondPlayerAreRefused() {
        TestGame game = new TestGame();
        ControlStickBlockEntity stick = ControlStickTest.placeStick(game);
        // At z 15 the player is about 13 blocks from the stick at z 2 and is refused; the config
        // sent with it has no effect either, so the method stays at its MOUSE default.
        game.player.setPos(0, 0, 15);
        PacketDistributor.sendToServer(new StartControlPayload(POS));
        PacketDistributor.sendToServer(new SetConfigPayload(POS, ControlMethod.KEYBOARD, 50, true, false, false, true));
        game.tick(1);
        assertNull(stick.getControllingPlayer());
        assertSame(ControlMethod.MOUSE, stick.getControlMethod());

        // Back at the origin, 2 blocks away, the same start request is accepted.
        game.player.setPos(0, 0, 0);
        PacketDistributor.sendToServer(new StartControlPayload(POS));
        game.tick(1);
        assertTrue(stick.isControlledBy(game.serverPlayer));
        ServerPlayer copilot = game.server.joinPlayer("Copilot");
        // While one player holds control, a second can't take it over, tilt the stick or release
        // it, so the tilt stays 0, 0.
        assertFalse(stick.tryStartControl(copilot));
        stick.setTilt(copilot, 5, 5);
        stick.stopControl(copilot, true);
        assertEquals(List.of(0, 0), List.of(stick.tiltX, stick.tiltY));
        assertTrue(stick.isControlledBy(game.serverPlayer));
    }

    @Test
    void quickMoveFillsLinkSlotsOneItemEachAndMovesThemBackToTheHotbar() {
        TestGame game = new TestGame();
        ControlStickBlockEntity stick = ControlStickTest.placeStick(game);
        game.hold(new ItemStack(Items.RED_DYE, 3));
        PacketDistributor.sendToServer(new OpenLinksPayload(POS));
        game.tick(1);
        // The links menu puts 8 link slots before the 27 inventory slots, so index 35 is hotbar
        // slot 0.
        int hotbar = 8 + 27;
        game.clickSlot(hotbar, true);
        // Shift-click spreads the 3 dyes one per slot over link slots 0 to 2, in order, and leaves
        // slot 3 empty.
        for (int slot = 0; slot < 4; slot++) assertEquals(slot < 3 ? 1 : 0, stick.getItem(slot).getCount(), "slot " + slot);
        // Link slot 2 is BACKWARD's first, so slots 0 and 1 are FORWARD's pair.
        assertSame(Items.RED_DYE, stick.getFrequencyItems(ControlChannel.BACKWARD).getFirst().getItem());
        assertTrue(game.player.getInventory().getItem(0).isEmpty());

        // Shift-clicking FORWARD's second slot sends its dye to the player slots filled from the
        // end, landing in hotbar slot 8 on both server and client.
        game.clickSlot(1, true);
        assertTrue(stick.getFrequencyItems(ControlChannel.FORWARD).getSecond().isEmpty());
        assertEquals(1, game.serverPlayer.getInventory().getItem(8).getCount());
        assertEquals(1, game.player.getInventory().getItem(8).getCount());
        assertTrue(game.player.containerMenu.getSlot(1).getItem().isEmpty());

        // a client that has no stick there builds the menu without it, and still mirrors the link slots
        game.mc.level.removeBlockEntity(POS);
        PacketDistributor.sendToServer(new OpenLinksPayload(POS));
        game.tick(1);
        // With no block entity on the client, the menu's slot 2 still receives the dye through
        // sync from the server's menu.
        assertSame(Items.RED_DYE, game.player.containerMenu.getSlot(2).getItem().getItem());
    }

    @Test
    void payloadsSurviveTheirCodecs() {
        BlockPos pos = new BlockPos(-3, 70, 12);
        // each pair of flags differs in one of the two configs, so a swap shows
        roundTrip(SetConfigPayload.STREAM_CODEC, new SetConfigPayload(pos, ControlMethod.KEYBOARD, 45, true, true, false, false));
        roundTrip(SetConfigPayload.STREAM_CODEC, new SetConfigPayload(pos, ControlMethod.MOUSE, 5, true, false, true, false));
        roundTrip(SetAnglesConfigPayload.STREAM_CODEC, new SetAnglesConfigPayload(pos, 1, 2, 3, 4, 5));
        roundTrip(TiltPayload.STREAM_CODEC, new TiltPayload(pos, -15, 7));
        roundTrip(ExitControlPayload.STREAM_CODEC, new ExitControlPayload(pos, true));
        roundTrip(StartControlPayload.STREAM_CODEC, new StartControlPayload(pos));
        roundTrip(OpenLinksPayload.STREAM_CODEC, new OpenLinksPayload(pos));
    }

    static <T> void roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T payload) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, payload);
        assertEquals(payload, codec.decode(buf));
        // No bytes left over means decode reads exactly what encode wrote.
        assertEquals(0, buf.readableBytes());
    }
}
