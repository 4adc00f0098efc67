// Stand-in for Minecraft's Fluids (net.minecraft.world.level.material.Fluids): the vanilla fluids.
package net.minecraft.world.level.material;

public final class Fluids {
    public static final Fluid EMPTY = new EmptyFluid();
    public static final FlowingFluid WATER = new FlowingFluid();

    private Fluids() {
    }
}
