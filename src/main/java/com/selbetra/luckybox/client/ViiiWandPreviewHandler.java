/*
 * Outlines the blocks the wand would place while the local player holds it and looks at a block.
 * During render-state extraction it asks ViiiWandPlacementHelper for the material matching the
 * targeted block and the positions it could fill. It stores those positions, together with the
 * camera position, under a private context key. During custom geometry submission it reads that
 * state back, shifts the pose by the camera position, and emits twelve line segments for each
 * position. The submit step relies on the extract step having stored state for the frame, and it
 * draws nothing when that state is missing or holds no positions.
 */
package com.selbetra.luckybox.client;

import com.selbetra.luckybox.item.ModItems;
import com.selbetra.luckybox.luckybox;
import com.selbetra.luckybox.util.ViiiWandPlacementHelper;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;

@EventBusSubscriber(modid = luckybox.MODID, value = Dist.CLIENT)
public final class ViiiWandPreviewHandler {
    /**
     * The same key instance has to be used by both handlers, because it is how the extracted state
     * reaches the submission event.
     */
    private static final ContextKey<PreviewState> PREVIEW_STATE =
            new ContextKey<>(Identifier.fromNamespaceAndPath(luckybox.MODID, "viii_wand_preview"));
    /**
     * Together with the next three constants this gives opaque white, in the 0–255 integer range
     * that setColor takes.
     */
    private static final int RED = 255;
    private static final int GREEN = 255;
    private static final int BLUE = 255;
    private static final int ALPHA = 255;
    private static final float LINE_WIDTH = 2.0F;
    /**
     * Each face of the box sits this far outside the block, so a box spans 1.004 blocks and its
     * lines lie just off the block faces rather than on them.
     */
    private static final double BOX_INFLATION = 0.002D;

    private ViiiWandPreviewHandler() {
    }

    @SubscribeEvent
    public static void onExtractLevelRenderState(ExtractLevelRenderStateEvent event) {
        // State is stored on every extraction, even when it is empty, so the submit handler never
        // reads positions left over from an earlier frame.
        PreviewState previewState = createPreviewState(event.getCamera().position());
        event.getRenderState().setRenderData(PREVIEW_STATE, previewState);
    }

    @SubscribeEvent
    public static void onSubmitCustomGeometry(SubmitCustomGeometryEvent event) {
        PreviewState previewState = event.getLevelRenderState().getRenderData(PREVIEW_STATE);

        if (previewState == null || previewState.positions().isEmpty()) {
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        Vec3 cameraPosition = previewState.cameraPosition();
        poseStack.pushPose();
        // Positions are absolute block coordinates, so the pose is offset by the negated camera
        // position. For example, a block at x=10 seen from a camera at x=8.5 ends up at x=1.5
        // relative to the camera.
        poseStack.translate(-cameraPosition.x, -cameraPosition.y, -cameraPosition.z);

        // The lines render type takes vertices in pairs, and drawLine emits exactly one pair for
        // each edge.
        event.getSubmitNodeCollector().submitCustomGeometry(poseStack, RenderTypes.lines(), (pose, consumer) -> {
            for (BlockPos position : previewState.positions()) {
                drawBlockOutline(pose, consumer, position);
            }
        });

        // Popping restores the stack, so the camera offset does not leak into anything submitted
        // after this.
        poseStack.popPose();
    }

    private static PreviewState createPreviewState(Vec3 cameraPosition) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;

        // Each early exit returns an empty list instead of null, so the submit handler only has to
        // check for emptiness.
        if (player == null || minecraft.level == null || !player.getMainHandItem().is(ModItems.VIII_WAND.get())) {
            return new PreviewState(List.of(), cameraPosition);
        }

        // The pattern match also rejects a null hitResult, and the type check rejects misses.
        if (!(minecraft.hitResult instanceof BlockHitResult blockHitResult)
                || blockHitResult.getType() != HitResult.Type.BLOCK) {
            return new PreviewState(List.of(), cameraPosition);
        }

        ViiiWandPlacementHelper.MaterialSelection material =
                ViiiWandPlacementHelper.findMaterial(player, minecraft.level.getBlockState(blockHitResult.getBlockPos()));

        if (material == null) {
            return new PreviewState(List.of(), cameraPosition);
        }

        // Players with infinite materials are capped at MAX_PLACEMENTS. Otherwise the cap is the
        // amount of material carried, so with 5 matching blocks at most 5 outlines appear.
        int maximumCount = player.hasInfiniteMaterials() ? ViiiWandPlacementHelper.MAX_PLACEMENTS : material.availableCount();
        List<BlockPos> positions = ViiiWandPlacementHelper.findPlacementPositions(
                minecraft.level,
                player,
                blockHitResult,
                material,
                maximumCount
        );

        return new PreviewState(positions, cameraPosition);
    }

    /**
     * Draws the four bottom edges, then the four top edges, then the four vertical edges. For a
     * block at (3, 64, -2) the box runs from (2.998, 63.998, -2.002) to (4.002, 65.002, -0.998).
     */
    private static void drawBlockOutline(PoseStack.Pose pose, VertexConsumer consumer, BlockPos position) {
        float minX = (float) (position.getX() - BOX_INFLATION);
        float minY = (float) (position.getY() - BOX_INFLATION);
        float minZ = (float) (position.getZ() - BOX_INFLATION);
        float maxX = (float) (position.getX() + 1.0D + BOX_INFLATION);
        float maxY = (float) (position.getY() + 1.0D + BOX_INFLATION);
        float maxZ = (float) (position.getZ() + 1.0D + BOX_INFLATION);

        drawLine(pose, consumer, minX, minY, minZ, maxX, minY, minZ);
        drawLine(pose, consumer, maxX, minY, minZ, maxX, minY, maxZ);
        drawLine(pose, consumer, maxX, minY, maxZ, minX, minY, maxZ);
        drawLine(pose, consumer, minX, minY, maxZ, minX, minY, minZ);
        drawLine(pose, consumer, minX, maxY, minZ, maxX, maxY, minZ);
        drawLine(pose, consumer, maxX, maxY, minZ, maxX, maxY, maxZ);
        drawLine(pose, consumer, maxX, maxY, maxZ, minX, maxY, maxZ);
        drawLine(pose, consumer, minX, maxY, maxZ, minX, maxY, minZ);
        drawLine(pose, consumer, minX, minY, minZ, minX, maxY, minZ);
        drawLine(pose, consumer, maxX, minY, minZ, maxX, maxY, minZ);
        drawLine(pose, consumer, maxX, minY, maxZ, maxX, maxY, maxZ);
        drawLine(pose, consumer, minX, minY, maxZ, minX, maxY, maxZ);
    }

    private static void drawLine(
            PoseStack.Pose pose,
            VertexConsumer consumer,
            float startX,
            float startY,
            float startZ,
            float endX,
            float endY,
            float endZ
    ) {
        // The line's direction vector is passed as its normal, since the lines render type reads
        // the normal as the line direction. It is not normalised.
        float normalX = endX - startX;
        float normalY = endY - startY;
        float normalZ = endZ - startZ;

        consumer.addVertex(pose, startX, startY, startZ)
                .setColor(RED, GREEN, BLUE, ALPHA)
                .setNormal(pose, normalX, normalY, normalZ)
                .setLineWidth(LINE_WIDTH);
        consumer.addVertex(pose, endX, endY, endZ)
                .setColor(RED, GREEN, BLUE, ALPHA)
                .setNormal(pose, normalX, normalY, normalZ)
                .setLineWidth(LINE_WIDTH);
    }

    /**
     * Holds the positions to outline and the camera position they are drawn relative to.
     */
    private record PreviewState(List<BlockPos> positions, Vec3 cameraPosition) {
    }
}
