// Stand-in for Minecraft's FlowingFluid (net.minecraft.world.level.material.FlowingFluid): a
// fluid with a source state.
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
    private final FluidState source = new FluidState(this);

    public FluidState getSource(boolean falling) {
        return source;
    }
}
