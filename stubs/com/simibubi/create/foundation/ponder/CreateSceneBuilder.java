// Stand-in for Create's CreateSceneBuilder (com.simibubi.create.foundation.ponder.CreateSceneBuilder):
// Create's scene builder over a Ponder scene builder; it passes every instruction on to it.
package com.simibubi.create.foundation.ponder;

import net.createmod.ponder.api.scene.EffectInstructions;
import net.createmod.ponder.api.scene.OverlayInstructions;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.WorldInstructions;

public class CreateSceneBuilder implements SceneBuilder {
    private final SceneBuilder base;

    public CreateSceneBuilder(SceneBuilder baseSceneBuilder) {
        this.base = baseSceneBuilder;
    }

    @Override
    public void title(String sceneId, String title) {
        base.title(sceneId, title);
    }

    @Override
    public void configureBasePlate(int xOffset, int zOffset, int basePlateSize) {
        base.configureBasePlate(xOffset, zOffset, basePlateSize);
    }

    @Override
    public void showBasePlate() {
        base.showBasePlate();
    }

    @Override
    public void idle(int ticks) {
        base.idle(ticks);
    }

    @Override
    public void markAsFinished() {
        base.markAsFinished();
    }

    /**
     * This stub hands back the base builder's plain world instructions, while Create's real
     * builder returns its own world instructions that add Create-specific steps such as setting
     * kinetic speeds.
     */
    @Override
    public WorldInstructions world() {
        return base.world();
    }

    @Override
    public OverlayInstructions overlay() {
        return base.overlay();
    }

    @Override
    public EffectInstructions effects() {
        return base.effects();
    }
}
