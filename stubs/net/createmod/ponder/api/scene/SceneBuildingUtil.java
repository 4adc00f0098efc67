// Stand-in for Ponder's SceneBuildingUtil (net.createmod.ponder.api.scene.SceneBuildingUtil): helpers
// for scene positions, selections and vectors.
package net.createmod.ponder.api.scene;

public interface SceneBuildingUtil {
    PositionUtil grid();

    SelectionUtil select();

    VectorUtil vector();
}
