// Stand-in for Mojang's VertexConsumer (com.mojang.blaze3d.vertex.VertexConsumer): where rendered geometry goes.
// The host draws whole models instead of vertices: a model's id with its final pose and light.
package com.mojang.blaze3d.vertex;

import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public interface VertexConsumer {
    void putModel(ResourceLocation model, Matrix4f pose, int light);
}
