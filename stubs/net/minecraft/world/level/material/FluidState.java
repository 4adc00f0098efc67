// Stand-in for Minecraft's FluidState (net.minecraft.world.level.material.FluidState): the fluid
// in a block space.
package net.minecraft.world.level.material;

public final class FluidState {
    private final Fluid type;

    FluidState(Fluid type) {
        this.type = type;
    }

    public Fluid getType() {
        return type;
    }
}
