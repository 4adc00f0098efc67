// Stand-in for Ponder's PonderPalette (net.createmod.ponder.api.PonderPalette): colours of Ponder
// text boxes and outlines.
package net.createmod.ponder.api;

public enum PonderPalette {
    RED, GREEN, BLUE, MEDIUM
}
