// Stand-in for Minecraft's Fluid (net.minecraft.world.level.material.Fluid): a fluid kind.
package net.minecraft.world.level.material;

public abstract class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public final FluidState defaultFluidState() {
        return defaultState;
    }
}
