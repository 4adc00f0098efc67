// Stand-in for Minecraft's DataFixTypes (net.minecraft.util.datafix.DataFixTypes): the kind of saved
// data a data fixer upgrades; the mod passes none.
package net.minecraft.util.datafix;

public enum DataFixTypes {
}
