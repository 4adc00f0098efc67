// Stand-in for Minecraft's FlowingFluid (net.minecraft.world.level.material.FlowingFluid): a
// fluid with a source state.
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
    private final FluidState source = new FluidState(this, true);
    private final FluidState fallingSource = new FluidState(this, true);

    public FluidState getSource(boolean falling) {
        return falling ? fallingSource : source;
    }
}
