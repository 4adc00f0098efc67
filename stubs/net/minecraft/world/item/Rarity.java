// Stand-in for Minecraft's Rarity (net.minecraft.world.item.Rarity).
package net.minecraft.world.item;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/**
 * Minecraft also has UNCOMMON and EPIC; this stub lacks them.
 */
public enum Rarity implements StringRepresentable {
    COMMON,
    RARE;

    @Override
    public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
}
