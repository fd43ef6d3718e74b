// Stand-in for Blaze3D's PoseStack: a stack of translations; nothing is drawn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public final class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(0, 0, 0));
    }

    public void pushPose() {
        poses.push(last());
    }

    public void popPose() {
        poses.pop();
    }

    /**
     * Offsets simply add here; Blaze3D's PoseStack multiplies a full transformation matrix.
     */
    public void translate(double x, double y, double z) {
        Pose pose = poses.pop();
        poses.push(new Pose(pose.x() + x, pose.y() + y, pose.z() + z));
    }

    public Pose last() {
        return poses.peek();
    }

    /** The current translation. */
    public record Pose(double x, double y, double z) {
    }
}
