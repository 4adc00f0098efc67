// Stand-in for Minecraft's Abilities (net.minecraft.world.entity.player.Abilities): a player's
// game-mode abilities; instabuild is creative's "keep the item".
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
