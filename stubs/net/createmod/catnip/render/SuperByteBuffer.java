// Stand-in for Catnip's SuperByteBuffer (net.createmod.catnip.render.SuperByteBuffer): a model with
// its own transforms and light; renderInto draws it into a vertex consumer at the pose stack's
// matrix times its transforms (the consumer gets the model's id and that final matrix).
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class SuperByteBuffer {
    private final ResourceLocation model;
    private final Matrix4f transforms = new Matrix4f();
    private int packedLight;

    public SuperByteBuffer(ResourceLocation model) {
        this.model = model;
    }

    public SuperByteBuffer translate(float x, float y, float z) {
        transforms.translate(x, y, z);
        return this;
    }

    public SuperByteBuffer rotateZ(float radians) {
        transforms.rotateZ(radians);
        return this;
    }

    public SuperByteBuffer light(int packedLight) {
        this.packedLight = packedLight;
        return this;
    }

    public void renderInto(PoseStack ms, VertexConsumer vb) {
        vb.putModel(model, new Matrix4f(ms.last().pose()).mul(transforms), packedLight);
    }
}
