// Stand-in for Minecraft's LivingEntity (net.minecraft.world.entity.LivingEntity): the base of players
// (the mod names it as a block's placer).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(Level level) {
        super(level);
    }
}
