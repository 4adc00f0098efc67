// Stand-in for Minecraft's CollisionContext (net.minecraft.world.phys.shapes.CollisionContext):
// who a shape is asked for; the empty context stands for no entity.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {
    };

    static CollisionContext empty() {
        return EMPTY;
    }
}
