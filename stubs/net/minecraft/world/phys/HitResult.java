// Stand-in for Minecraft's HitResult (net.minecraft.world.phys.HitResult): where a look ray hit.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected HitResult(Vec3 location) {
    }
}
