// Stand-in for Blaze3D's VertexConsumer: receives the vertices of lines to draw.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);

    VertexConsumer setColor(int red, int green, int blue, int alpha);

    VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z);

    VertexConsumer setLineWidth(float width);
}
