// Stand-in for Minecraft's MultiBufferSource (net.minecraft.client.renderer.MultiBufferSource): hands out the
// vertex consumer of a render layer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

@FunctionalInterface
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);
}
