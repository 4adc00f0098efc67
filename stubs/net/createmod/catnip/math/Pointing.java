// Stand-in for Catnip's Pointing (net.createmod.catnip.math.Pointing): which way a Ponder control
// overlay points.
package net.createmod.catnip.math;

public enum Pointing {
    RIGHT
}
