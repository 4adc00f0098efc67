// Stand-in for Minecraft's Entity (net.minecraft.world.entity.Entity): a thing in a level with a
// position, a view rotation, a UUID, a sneak flag (the host sets them) and the entity it rides.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private boolean shiftKeyDown;
    private Entity vehicle;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() { return level; }

    // The server of a server-side entity, else null.
    public MinecraftServer getServer() {
        return level instanceof ServerLevel serverLevel ? serverLevel.getServer() : null;
    }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    // The game's mouse turn: 0.15 degrees per unit, pitch clamped to [-90, 90].
    public void turn(double yaw, double pitch) {
        xRot = Math.max(-90f, Math.min(90f, xRot + (float) pitch * 0.15f));
        yRot = yRot + (float) yaw * 0.15f;
    }

    // The horizontal direction the entity faces: yaw 0 is south, 90 west, 180 north, 270 east.
    public Direction getDirection() { return Direction.fromYRot(yRot); }

    // The unit view vector from the rotations, as the game computes it.
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        double h = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * h, -Math.sin(pitch), Math.cos(yaw) * h);
    }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    public boolean startRiding(Entity vehicle) {
        this.vehicle = vehicle;
        return true;
    }

    public Entity getVehicle() { return vehicle; }
}
