// Stand-in for Ponder's SceneBuilder (net.createmod.ponder.api.scene.SceneBuilder): the instructions
// a storyboard gives its scene.
package net.createmod.ponder.api.scene;

public interface SceneBuilder {
    void title(String sceneId, String title);

    void configureBasePlate(int xOffset, int zOffset, int basePlateSize);

    void showBasePlate();

    void idle(int ticks);

    void markAsFinished();

    WorldInstructions world();

    OverlayInstructions overlay();

    EffectInstructions effects();
}
