package com.belrilor.createaviation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrilor.createaviation.client.CAPartialModels;
import com.belrilor.createaviation.content.instrument.ArtificialHorizonBlockEntity;
import com.belrilor.createaviation.content.instrument.HorizonPanelType;
import com.belrilor.createaviation.content.instrument.InstrumentBlock;
import com.belrilor.createaviation.content.instrument.SpeedMeterBlockEntity;
import com.belrilor.createaviation.registry.CABlocks;
import com.belrilor.createaviation.registry.CAItems;
import com.belrilor.createaviation.util.VehicleSensors;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllItems;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaterniond;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The instruments' jobs, each played through the stand-in game. */
class InstrumentsTest {
    /** In front of the player's eyes (1.62 above (0.5, 0, 0.5)), looking north. */
    static final BlockPos POS = new BlockPos(0, 1, -2);

    /** The player, looking north, places the block of the item; the server's and the client's block entities. */
    static List<BlockEntity> place(TestGame game, ItemLike item) {
        game.player.setPos(0.5, 0, 0.5);
        game.player.setYRot(180);
        game.place(item, POS);
        return List.of(game.level.getBlockEntity(POS), game.mc.level.getBlockEntity(POS));
    }

    /** The host puts POS on a moving sub-level, on the server and its client copy. */
    static void vehicle(TestGame game, Vec3 velocity, Quaterniond orientation) {
        for (var level : List.of(game.level, game.mc.level)) {
            SubLevel sub = new SubLevel(level, Set.of(POS));
            sub.setVelocity(velocity);
            sub.setOrientation(orientation);
            Sable.HELPER.add(sub);
        }
    }

    static List<String> goggles(BlockEntity be, boolean sneaking) {
        List<Component> tooltip = new ArrayList<>();
        ((IHaveGoggleInformation) be).addToGoggleTooltip(tooltip, sneaking);
        return tooltip.stream().map(Component::getString).toList();
    }

    static List<BufferBuilder.DrawnModel> render(BlockEntity be) {
        BufferBuilder vb = new BufferBuilder();
        BlockEntityRenderers.getRenderer(be).render(be, 1f, new PoseStack(), type -> vb, 0xF000F0, 0);
        return vb.drawn();
    }

    /** The angle a drawn model is turned by about the dial's axis (Z for a north-facing dial). */
    static double turn(Matrix4f pose) {
        Vector3f x = pose.transformDirection(new Vector3f(1, 0, 0));
        return Math.atan2(x.y, x.x);
    }

    /** Mouse wheel notches with no screen open, the player looking at POS. */
    static void scroll(TestGame game, int notches) {
        for (int i = 0; i < Math.abs(notches); i++)
            game.mc.mouseHandler.onScroll(game.mc.getWindow().getWindow(), 0, Math.signum(notches));
    }

    @Test
    void airspeedMeter() {
        TestGame game = new TestGame();
        List<BlockEntity> placed = place(game, CAItems.AIRSPEED_METER.get());
        var meter = (SpeedMeterBlockEntity) placed.get(0);
        var client = (SpeedMeterBlockEntity) placed.get(1);
        assertEquals(Direction.NORTH, meter.getBlockState().getValue(InstrumentBlock.FACING));

        // off a vehicle the dial reads 0
        game.tick(2);
        assertEquals(List.of(0f, 0f, 0f), List.of(meter.getAirspeed(), meter.dialTarget, meter.dialState));
        assertEquals(List.of("    Airspeed Meter", "    Airspeed: 0.0 m/s", "    Max Airspeed: 40 m/s", "    Not on a vehicle"),
                goggles(client, false));

        // at 20 m/s the target is 20 / 40; the dial closes 6% of the gap a tick
        vehicle(game, new Vec3(0, 0, -20), new Quaterniond());
        game.tick(1);
        assertEquals(List.of(0.5f, 0.5f), List.of(meter.dialTarget, client.dialTarget));
        assertEquals(0.03f, meter.dialState, 1e-6f);
        game.tick(1);
        assertEquals(0.03f + 0.47f * 0.06f, meter.dialState, 1e-6f);

        // the needle: the dial's first quarter sweeps 15° to 72°, turned clockwise on the north-facing dial
        var drawn = render(client);
        assertEquals(List.of(CAPartialModels.AIRSPEED_METER_NEEDLE.modelLocation()), drawn.stream().map(BufferBuilder.DrawnModel::model).toList());
        assertEquals(-Math.toRadians(15 + 228 * client.getDial(1f)), turn(drawn.get(0).pose()), 1e-5);

        // the value box: bare-handed scrolling is refused; with a wrench, two notches up; down to the 5 m/s floor
        scroll(game, 1);
        assertEquals(40, meter.getMaxAirspeed());
        game.hold(new ItemStack(AllItems.WRENCH.get()));
        scroll(game, 2);
        assertEquals(List.of(42, 42), List.of(meter.getMaxAirspeed(), client.getMaxAirspeed()));
        game.tick(1);
        assertEquals(20f / 42, meter.dialTarget, 1e-6f);
        scroll(game, -40);
        game.tick(1);
        assertEquals(List.of(5, 5, 1f), List.of(meter.getMaxAirspeed(), client.getMaxAirspeed(), meter.dialTarget));

        // goggles while sneaking: the reading, the scale, the vehicle and the wrench hint
        assertEquals(List.of("    Airspeed Meter", "    Airspeed: 20.0 m/s", "    Max Airspeed: 5 m/s", "    On a vehicle",
                "    Use a Wrench to set the Max Airspeed"), goggles(client, true));
    }

    @Test
    void artificialHorizon() {
        TestGame game = new TestGame();
        List<BlockEntity> placed = place(game, CAItems.ARTIFICIAL_HORIZON.get());
        var horizon = (ArtificialHorizonBlockEntity) placed.get(0);
        var client = (ArtificialHorizonBlockEntity) placed.get(1);

        // two vintage panels: one is installed, and the client shows the install particles
        game.hold(new ItemStack(CAItems.VINTAGE_HORIZON.get(), 2));
        game.use(POS);
        assertEquals(List.of(HorizonPanelType.VINTAGE, HorizonPanelType.VINTAGE), List.of(horizon.getPanelType(), client.getPanelType()));
        assertEquals(1, game.player.getMainHandItem().getCount());
        assertEquals(10, game.mc.level.addedParticles.size());
        assertTrue(game.level.addedParticles.isEmpty());

        // green replaces it, the vintage panel comes back; in creative, modern replaces green and is not used up
        game.hold(new ItemStack(CAItems.GREEN_HORIZON.get()));
        game.use(POS);
        assertSame(HorizonPanelType.GREEN, horizon.getPanelType());
        assertSame(CAItems.VINTAGE_HORIZON.get(), game.player.getMainHandItem().getItem()); // into the emptied hand
        game.serverPlayer.getAbilities().instabuild = true;
        game.hold(new ItemStack(CAItems.MODERN_HORIZON.get()));
        game.use(POS);
        assertEquals(List.of(HorizonPanelType.MODERN, HorizonPanelType.MODERN), List.of(horizon.getPanelType(), client.getPanelType()));
        assertEquals(List.of(CAItems.MODERN_HORIZON.get(), 1), List.of(game.player.getMainHandItem().getItem(), game.player.getMainHandItem().getCount()));
        assertEquals(1, game.player.getInventory().items.stream().filter(s -> s.is(CAItems.GREEN_HORIZON.get())).count());

        assertEquals(List.of("    Artificial Horizon", "    Glass: Modern Horizon", "    Not on a vehicle"), goggles(client, false));

        // nose up and banked, climbing at 1.25 m/s: the targets follow the sensors and the display eases
        vehicle(game, new Vec3(0, 1.25, 0), new Quaterniond().rotateX(0.2).rotateZ(0.3));
        float[] attitude = VehicleSensors.getAttitude(horizon, Direction.NORTH, 0f);
        game.tick(1);
        assertArrayEquals(new float[] {attitude[0], attitude[1], 0.5f, attitude[0] * 0.12f, attitude[1] * 0.12f, 0.04f}, new float[] {
                horizon.pitchTarget, horizon.rollTarget, horizon.climbTarget, horizon.attitudePitch, horizon.attitudeRoll, horizon.climb}, 1e-6f);
        assertEquals(List.of("    Artificial Horizon", "    Glass: Modern Horizon",
                String.format("    Pitch: %.1f°", Math.toDegrees(client.attitudePitch)),
                String.format("    Bank: %.1f°", Math.toDegrees(client.attitudeRoll)), "    Climb: +1.25 m/s"), goggles(client, false));

        // the glass turns against the bank; the bars rise with the climb (2.8 px at full climb)
        var drawn = render(client);
        assertEquals(List.of(CAPartialModels.ARTIFICIAL_HORIZON_PANEL_MODERN.modelLocation(), CAPartialModels.ARTIFICIAL_HORIZON_PITCH.modelLocation()),
                drawn.stream().map(BufferBuilder.DrawnModel::model).toList());
        assertEquals(-attitude[1], turn(drawn.get(0).pose()), 1e-5);
        assertEquals(client.getClimb(1f) * 2.8f / 16, drawn.get(1).pose().m31(), 1e-6f);
        assertEquals(0, turn(drawn.get(1).pose()), 1e-6);

        // an empty hand takes the glass out
        game.hold(ItemStack.EMPTY);
        game.use(POS);
        assertEquals(List.of(HorizonPanelType.NONE, HorizonPanelType.NONE), List.of(horizon.getPanelType(), client.getPanelType()));
        assertSame(CAItems.MODERN_HORIZON.get(), game.player.getMainHandItem().getItem());

        // put back and broken: the horizon drops its glass
        game.use(POS);
        game.mc.gameMode.destroyBlock(POS);
        assertEquals(List.of(CAItems.MODERN_HORIZON.get()), game.level.droppedItems.stream().map(d -> d.stack().getItem()).toList());
    }

    @Test
    void keep() {
        TestGame game = new TestGame();
        var meter = (SpeedMeterBlockEntity) place(game, CAItems.AIRSPEED_METER.get()).get(0);
        game.level.setBlock(POS.above(), CABlocks.ARTIFICIAL_HORIZON.get().defaultBlockState(), 3);
        var horizon = (ArtificialHorizonBlockEntity) game.level.getBlockEntity(POS.above());
        meter.setMaxAirspeed(80);
        meter.setDisplayedReading(20f, 0.25f);
        horizon.setPanelType(HorizonPanelType.GREEN);
        horizon.setDisplayedAttitude(0.1f, -0.2f);
        horizon.setDisplayedClimb(0.3f);
        var registries = game.level.registryAccess();
        CompoundTag savedMeter = meter.saveWithoutMetadata(registries), savedHorizon = horizon.saveWithoutMetadata(registries);

        // a new world loads them, and older saves by their former keys; the dials start at the saved reading
        TestGame other = new TestGame();
        other.level.setBlock(POS, meter.getBlockState(), 3);
        other.level.setBlock(POS.above(), horizon.getBlockState(), 3);
        var loadedMeter = (SpeedMeterBlockEntity) other.level.getBlockEntity(POS);
        var loadedHorizon = (ArtificialHorizonBlockEntity) other.level.getBlockEntity(POS.above());
        loadedMeter.loadWithComponents(savedMeter, registries);
        loadedHorizon.loadWithComponents(savedHorizon, registries);
        assertEquals(List.of(80, 20f, 0.25f), List.of(loadedMeter.getMaxAirspeed(), loadedMeter.getAirspeed(), loadedMeter.dialTarget));
        assertSame(HorizonPanelType.GREEN, loadedHorizon.getPanelType());
        assertEquals(List.of(0.1f, -0.2f, 0.3f, 0.1f, -0.2f, 0.3f), List.of(loadedHorizon.pitchTarget, loadedHorizon.rollTarget,
                loadedHorizon.climbTarget, loadedHorizon.attitudePitch, loadedHorizon.attitudeRoll, loadedHorizon.climb));

        CompoundTag oldMeter = new CompoundTag(), oldHorizon = new CompoundTag();
        oldMeter.putFloat("Speed", 12f);
        oldMeter.putFloat("Dial", 0.3f);
        oldHorizon.putString("Panel", "vintage");
        oldHorizon.putFloat("AttitudePitch", -0.4f);
        oldHorizon.putFloat("AttitudeRoll", 0.5f);
        oldHorizon.putFloat("Climb", -0.6f);
        loadedMeter.loadWithComponents(oldMeter, registries);
        loadedHorizon.loadWithComponents(oldHorizon, registries);
        assertEquals(List.of(12f, 0.3f, 0.3f), List.of(loadedMeter.getAirspeed(), loadedMeter.dialTarget, loadedMeter.getDial(0f)));
        assertSame(HorizonPanelType.VINTAGE, loadedHorizon.getPanelType());
        assertEquals(List.of(-0.4f, 0.5f, -0.6f, -0.4f, 0.5f, -0.6f), List.of(loadedHorizon.pitchTarget, loadedHorizon.rollTarget,
                loadedHorizon.climbTarget, loadedHorizon.getAttitudePitch(0f), loadedHorizon.getAttitudeRoll(0f), loadedHorizon.getClimb(0f)));
    }
}
