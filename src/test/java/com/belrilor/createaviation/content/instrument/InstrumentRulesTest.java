package com.belrilor.createaviation.content.instrument;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belrilor.createaviation.ModLoading;
import com.belrilor.createaviation.registry.CABlocks;
import com.belrilor.createaviation.util.VehicleSensors;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredBlock;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InstrumentRulesTest {
    private static final BlockPos HORIZON = new BlockPos(0, 64, 0);
    private static final BlockPos METER = HORIZON.above();
    private final List<SubLevel> vehicles = new ArrayList<>();
    private Level level;

    @BeforeEach
    void setUp() {
        ModLoading.ensureLoaded();
        level = new MinecraftServer().overworld();
    }

    @AfterEach
    void tearDown() {
        vehicles.forEach(Sable.HELPER::remove);
    }

    @SuppressWarnings("unchecked")
    private <T> T place(DeferredBlock<?> block, BlockPos pos, Direction facing) {
        level.setBlock(pos, block.get().defaultBlockState().setValue(InstrumentBlock.FACING, facing), 3);
        return (T) level.getBlockEntity(pos);
    }

    /** A sub-level over both instrument positions, level (identity orientation), at this velocity. */
    private SubLevel vehicle(Vec3 velocity) {
        SubLevel sub = new SubLevel(level, Set.of(HORIZON, METER));
        sub.setVelocity(velocity);
        Sable.HELPER.add(sub);
        vehicles.add(sub);
        return sub;
    }

    @Test
    void attitudeAndDialAngleComeFromTheSubLevelsUpVector() {
        ArtificialHorizonBlockEntity be = place(CABlocks.ARTIFICIAL_HORIZON, HORIZON, Direction.NORTH);
        // Off a vehicle: level, whatever the previous roll.
        assertArrayEquals(new float[] {0, 0}, VehicleSensors.getAttitude(be, Direction.NORTH, 0.7f));
        assertEquals(0f, VehicleSensors.getDialLevelAngle(be, Direction.NORTH, 0.7f));

        SubLevel sub = vehicle(Vec3.ZERO);
        assertArrayEquals(new float[] {0, 0}, VehicleSensors.getAttitude(be, Direction.NORTH, 0.7f), 1e-6f);
        // Nose up 0.4 rad (about +X): pitch 0.4, no roll.
        sub.setOrientation(new Quaterniond().rotateX(0.4));
        assertArrayEquals(new float[] {0.4f, 0}, VehicleSensors.getAttitude(be, Direction.NORTH, 0.7f), 1e-5f);

        // Nose up 0.3 rad about the pilot's right, or rolled 0.5 rad about the direction the dial is
        // read along: the same pitch and bank on every facing.
        for (Direction facing : new Direction[] {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST}) {
            Vec3i n = facing.getNormal();
            Vector3d right = new Vector3d(n.getX(), 0, n.getZ()).cross(0, 1, 0);
            sub.setOrientation(new Quaterniond().rotationAxis(0.3, right.x, right.y, right.z));
            assertArrayEquals(new float[] {0.3f, 0}, VehicleSensors.getAttitude(be, facing, 0.7f), 1e-5f, facing.toString());
            sub.setOrientation(new Quaterniond().rotationAxis(0.5, n.getX(), n.getY(), n.getZ()));
            assertArrayEquals(new float[] {0, -0.5f}, VehicleSensors.getAttitude(be, facing, 0.7f), 1e-5f, facing.toString());
            assertEquals(-0.5f, VehicleSensors.getDialLevelAngle(be, facing, 0.7f), 1e-5f, facing.toString());
        }

        // Nose straight up: the up vector's projection on the dial is too short, the previous roll stays.
        sub.setOrientation(new Quaterniond().rotateX(Math.PI / 2));
        assertArrayEquals(new float[] {(float) (Math.PI / 2), 0.7f}, VehicleSensors.getAttitude(be, Direction.NORTH, 0.7f), 1e-5f);
        assertEquals(0.7f, VehicleSensors.getDialLevelAngle(be, Direction.NORTH, 0.7f));

        // Render partial ticks slerp from the last pose to the current one.
        sub.setOrientation(new Quaterniond().rotateZ(0.2));
        sub.setOrientation(new Quaterniond().rotateZ(0.6));
        assertEquals(0.4f, VehicleSensors.getAttitude(be, Direction.NORTH, 0f, 0.5f)[1], 1e-5f);
    }

    @Test
    void rotLerpRadTakesTheShortWayAcrossPi() {
        assertEquals(0.5f, VehicleSensors.rotLerpRad(0f, 1f, 0.5f), 1e-6f);
        // 3 to -3 rad is 0.283 rad the short way, up through pi, and the result is not wrapped back.
        assertEquals((float) Math.PI, VehicleSensors.rotLerpRad(3f, -3f, 0.5f), 1e-4f);
        assertEquals(6.2832f - 3f, VehicleSensors.rotLerpRad(3f, -3f, 1f), 1e-4f);
        assertEquals((float) -Math.PI, VehicleSensors.rotLerpRad(-3f, 3f, 0.5f), 1e-4f);
    }

    @Test
    void dialAndClimbAreClamped() {
        SpeedMeterBlockEntity meter = place(CABlocks.AIRSPEED_METER, METER, Direction.NORTH);
        ArtificialHorizonBlockEntity horizon = place(CABlocks.ARTIFICIAL_HORIZON, HORIZON, Direction.NORTH);
        SubLevel sub = vehicle(new Vec3(0, 5, -60));
        meter.tick();
        horizon.tick();
        // 60.2 m/s on the default 40 m/s scale pins at 1; 5 m/s up is twice the full climb scale.
        assertEquals(1f, meter.dialTarget);
        assertEquals(0.06f, meter.dialState, 1e-6f);
        assertEquals(1f, horizon.climbTarget);
        sub.setVelocity(new Vec3(0, -5, 0));
        horizon.tick();
        assertEquals(-1f, horizon.climbTarget);

        meter.setDisplayedReading(5f, 1.5f);
        assertEquals(1f, meter.dialTarget);
        meter.setDisplayedReading(5f, -0.5f);
        assertEquals(0f, meter.dialTarget);
        horizon.setDisplayedClimb(3f);
        assertEquals(1f, horizon.climbTarget);
        horizon.setDisplayedClimb(-3f);
        assertEquals(-1f, horizon.climbTarget);

        // A bar next to level snaps to exactly 0 rather than creeping toward it.
        horizon.snapDisplayedClimb(0.001f);
        horizon.setDisplayedClimb(0f);
        horizon.tick();
        assertEquals(0f, horizon.climb);
    }

    @Test
    void aForcedReadingIsNotOverwrittenBySensors() {
        SpeedMeterBlockEntity meter = place(CABlocks.AIRSPEED_METER, METER, Direction.NORTH);
        ArtificialHorizonBlockEntity horizon = place(CABlocks.ARTIFICIAL_HORIZON, HORIZON, Direction.NORTH);
        SubLevel sub = vehicle(new Vec3(0, 2.5, 0));
        sub.setOrientation(new Quaterniond().rotateZ(0.5));

        horizon.setDisplayedAttitude(0.2f, 0.3f);
        horizon.tick();
        // Climb is held too, though only the attitude was forced.
        assertArrayEquals(new float[] {0.2f, 0.3f, 0f}, new float[] {horizon.pitchTarget, horizon.rollTarget, horizon.climbTarget});
        assertEquals(0.3f * 0.12f, horizon.attitudeRoll, 1e-6f);
        horizon.clearForceReading();
        horizon.tick();
        assertArrayEquals(new float[] {0f, 0.5f, 1f}, new float[] {horizon.pitchTarget, horizon.rollTarget, horizon.climbTarget}, 1e-5f);

        meter.setDisplayedReading(10f, 0.25f);
        meter.tick();
        assertEquals(0.25f, meter.dialTarget);
        assertEquals(10f, meter.getAirspeed());
        // A new scale re-aims a forced needle: 10 of 20 m/s.
        meter.setMaxAirspeed(20);
        assertEquals(0.5f, meter.dialTarget);
    }
}
