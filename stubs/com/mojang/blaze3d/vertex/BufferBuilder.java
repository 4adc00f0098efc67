// Stand-in for Mojang's BufferBuilder (com.mojang.blaze3d.vertex.BufferBuilder): a vertex consumer that
// records each model drawn into it, so a run can read what a renderer drew.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class BufferBuilder implements VertexConsumer {
    public record DrawnModel(ResourceLocation model, Matrix4f pose, int light) {
    }

    private final List<DrawnModel> drawn = new ArrayList<>();

    @Override
    public void putModel(ResourceLocation model, Matrix4f pose, int light) {
        drawn.add(new DrawnModel(model, new Matrix4f(pose), light));
    }

    public List<DrawnModel> drawn() {
        return drawn;
    }
}
