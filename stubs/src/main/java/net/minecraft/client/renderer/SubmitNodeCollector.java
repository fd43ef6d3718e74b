// Stand-in for Minecraft's SubmitNodeCollector: records the vertices of submitted geometry instead of drawing them.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.phys.Vec3;

public final class SubmitNodeCollector {
    private final List<Vec3> vertices = new ArrayList<>();

    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        // Minecraft queues the renderer for a later draw, but this calls it at once and ignores
        // the render type.
        renderer.render(poseStack.last(), new VertexConsumer() {
            @Override
            public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
                vertices.add(new Vec3(x + pose.x(), y + pose.y(), z + pose.z()));
                return this;
            }

            @Override
            public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                // Colour, normal and line width are dropped here, so only vertex positions are
                // recorded.
                return this;
            }

            @Override
            public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
                return this;
            }

            @Override
            public VertexConsumer setLineWidth(float width) {
                return this;
            }
        });
    }

    /** Every vertex submitted, in camera-relative coordinates. */
    public List<Vec3> vertices() {
        return vertices;
    }

    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer consumer);
    }
}
