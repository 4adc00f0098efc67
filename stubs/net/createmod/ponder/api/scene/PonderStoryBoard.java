// Stand-in for Ponder's PonderStoryBoard (net.createmod.ponder.api.scene.PonderStoryBoard): a
// function that programs one scene.
package net.createmod.ponder.api.scene;

@FunctionalInterface
public interface PonderStoryBoard {
    void program(SceneBuilder scene, SceneBuildingUtil util);
}
