// Stand-in for Minecraft's ClickType (net.minecraft.world.inventory.ClickType): the kind of a click on
// a menu slot (a plain click picks up or places, a shift-click quick-moves).
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
