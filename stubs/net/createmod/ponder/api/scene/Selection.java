// Stand-in for Ponder's Selection (net.createmod.ponder.api.scene.Selection): a set of scene positions.
package net.createmod.ponder.api.scene;

public interface Selection {
}
