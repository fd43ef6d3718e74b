/*
 * Plans multi-block placements for a wand. findMaterial picks a block item and counts the copies
 * on hand. findPlacementPositions walks outward across supports made of the same block, staying in
 * the plane of the clicked face, and collects up to eight cells where a placement check passes.
 * findNextMaterialStack, getMaterialHand and createPlacementHitResult then let the caller take
 * items from stacks and rebuild a click for each cell. A block item in the offhand wins over the
 * targeted block, and blocks that carry block entities are refused. Positions are only tested with
 * a throwaway placement context, never placed here.
 */
package com.selbetra.luckybox.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class ViiiWandPlacementHelper {
    /**
     * Upper bound on positions per use and on counted material; countAvailable and
     * findPlacementPositions both clamp to it.
     */
    public static final int MAX_PLACEMENTS = 8;

    /**
     * Caps the breadth-first search, so a large surface of one block stops after 256 supports are
     * dequeued even if fewer than the limit were found.
     */
    private static final int MAX_SCANNED_SUPPORT_BLOCKS = 256;

    private ViiiWandPlacementHelper() {}

    /**
     * Returns null when neither the offhand item nor the targeted block gives a block item without
     * a block entity. The prototype is a one-count copy used for matching and placement checks.
     */
    public static @Nullable MaterialSelection findMaterial(Player player, BlockState targetState) {
        ItemStack offhandStack = player.getOffhandItem();

        // An offhand block item overrides the targeted block, so a surface of one block can be
        // covered with another material.
        if (!offhandStack.isEmpty() && offhandStack.getItem() instanceof BlockItem blockItem) {
            if (hasBlockEntity(blockItem)) {
                return null;
            }

            ItemStack prototype = offhandStack.copyWithCount(1);
            return new MaterialSelection(prototype, blockItem, countAvailable(player, prototype));
        }

        Item targetItem = targetState.getBlock().asItem();
        if (targetItem instanceof BlockItem targetBlockItem) {
            if (hasBlockEntity(targetBlockItem)) {
                return null;
            }

            // Players with infinite materials and an empty offhand get the target block without an
            // inventory search. A non-empty offhand that isn't a block item falls through to the
            // search instead.
            if (player.hasInfiniteMaterials() && offhandStack.isEmpty()) {
                ItemStack prototype = new ItemStack(targetItem);
                return new MaterialSelection(prototype, targetBlockItem, MAX_PLACEMENTS);
            }

            Inventory inventory = player.getInventory();
            // The first matching slot fixes the prototype, components included, so later counting
            // adds only stacks with identical components.
            for (int slot = 0; slot < Inventory.INVENTORY_SIZE; slot++) {
                ItemStack stack = inventory.getItem(slot);
                if (!stack.isEmpty() && stack.is(targetItem)) {
                    ItemStack prototype = stack.copyWithCount(1);
                    return new MaterialSelection(prototype, targetBlockItem, countAvailable(player, prototype));
                }
            }

            return null;
        }

        return null;
    }

    /**
     * Breadth-first fill over supports matching the clicked block, spreading sideways across the
     * clicked face's plane. Each support adds the cell in front of it when placement there is
     * allowed. Results come in BFS order, nearest first, as an unmodifiable list.
     */
    public static List<BlockPos> findPlacementPositions(
            Level level,
            Player player,
            BlockHitResult hitResult,
            MaterialSelection material,
            int maximumCount
    ) {
        // maximumCount is clamped into 0..MAX_PLACEMENTS: 20 becomes 8, and -3 becomes 0, which
        // returns an empty list at once.
        int limit = Math.max(0, Math.min(MAX_PLACEMENTS, maximumCount));
        if (limit == 0) {
            return List.of();
        }

        BlockPos startingSupport = hitResult.getBlockPos();
        BlockState startingState = level.getBlockState(startingSupport);
        Direction placementFace = hitResult.getDirection();

        Queue<BlockPos> pending = new ArrayDeque<>();
        Set<BlockPos> visited = new HashSet<>();
        List<BlockPos> positions = new ArrayList<>(limit);

        pending.add(startingSupport);
        visited.add(startingSupport);

        int scanned = 0;
        while (!pending.isEmpty() && positions.size() < limit && scanned < MAX_SCANNED_SUPPORT_BLOCKS) {
            BlockPos supportPos = pending.remove();
            scanned++;

            BlockState supportState = level.getBlockState(supportPos);
            // A neighbour of another block is dequeued but not expanded, so the fill stops at the
            // edge of the matching region; it still counts toward the scan cap.
            if (!supportState.is(startingState.getBlock())) {
                continue;
            }

            BlockPos placementPos = supportPos.relative(placementFace);

            // A support whose front cell is blocked is still expanded, so a gap in the front layer
            // doesn't cut off the supports beyond it.
            if (canAttemptPlacement(level, player, supportPos, placementFace, material.prototype())) {
                positions.add(placementPos.immutable());
                if (positions.size() >= limit) {
                    break;
                }
            }

            for (Direction direction : getPlaneDirections(placementFace)) {
                BlockPos adjacentSupport = supportPos.relative(direction);
                // visited is seeded with the start and grows as neighbours are queued, so each
                // position enters the queue at most once.
                if (visited.add(adjacentSupport)) {
                    pending.add(adjacentSupport);
                }
            }
        }

        return List.copyOf(positions);
    }

    /**
     * Returns the actual stack to shrink: the offhand first, then inventory slots in index order.
     * With infinite materials and no matching stack, it returns a fresh one-item copy that belongs
     * to no inventory. Null means the supply has run out.
     */
    public static @Nullable ItemStack findNextMaterialStack(Player player, ItemStack prototype) {
        ItemStack offhandStack = player.getOffhandItem();
        if (matches(offhandStack, prototype)) {
            return offhandStack;
        }

        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < Inventory.INVENTORY_SIZE; slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (matches(stack, prototype)) {
                return stack;
            }
        }

        if (player.hasInfiniteMaterials()) {
            return prototype.copyWithCount(1);
        }

        return null;
    }

    /**
     * Compares by reference, so only the exact offhand instance maps to OFF_HAND. Any other stack,
     * including the infinite-materials copy, reports MAIN_HAND.
     */
    public static InteractionHand getMaterialHand(Player player, ItemStack materialStack) {
        if (materialStack == player.getOffhandItem()) {
            return InteractionHand.OFF_HAND;
        }

        return InteractionHand.MAIN_HAND;
    }

    public static BlockHitResult createPlacementHitResult(BlockPos placementPos, Direction placementFace) {
        BlockPos supportPos = placementPos.relative(placementFace.getOpposite());

        // The hit point is the centre of the support's clicked face. For example, placement
        // (3,65,4) with face UP gives support (3,64,4) and hit (3.5,65.0,4.5).
        double hitX = supportPos.getX() + 0.5 + placementFace.getStepX() * 0.5;
        double hitY = supportPos.getY() + 0.5 + placementFace.getStepY() * 0.5;
        double hitZ = supportPos.getZ() + 0.5 + placementFace.getStepZ() * 0.5;

        return new BlockHitResult(
                new Vec3(hitX, hitY, hitZ),
                placementFace,
                supportPos,
                false
        );
    }

    private static boolean canAttemptPlacement(
            Level level,
            Player player,
            BlockPos supportPos,
            Direction placementFace,
            ItemStack prototype
    ) {
        // Builds the same click that createPlacementHitResult gives the caller for the real
        // placement, so the check and the placement agree on position and face.
        BlockHitResult hitResult = createPlacementHitResult(supportPos.relative(placementFace), placementFace);
        // The hand is fixed to main hand, whichever slot actually holds the material.
        UseOnContext useOnContext = new UseOnContext(
                level,
                player,
                InteractionHand.MAIN_HAND,
                prototype,
                hitResult
        );

        BlockPlaceContext placeContext = new BlockPlaceContext(useOnContext);
        return placeContext.canPlace();
    }

    /**
     * Sums matching offhand and inventory counts and returns early once eight are reached; stacks
     * of 3 and 10 give 8.
     */
    private static int countAvailable(Player player, ItemStack prototype) {
        if (player.hasInfiniteMaterials()) {
            return MAX_PLACEMENTS;
        }

        int count = 0;
        ItemStack offhandStack = player.getOffhandItem();
        if (matches(offhandStack, prototype)) {
            count += offhandStack.getCount();
        }

        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < Inventory.INVENTORY_SIZE; slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (matches(stack, prototype)) {
                count += stack.getCount();

                if (count >= MAX_PLACEMENTS) {
                    return MAX_PLACEMENTS;
                }
            }
        }

        return Math.min(count, MAX_PLACEMENTS);
    }

    private static boolean matches(ItemStack stack, ItemStack prototype) {
        // Requires the same item and identical data components, so a renamed or otherwise altered
        // stack counts as a different material.
        return !stack.isEmpty() && ItemStack.isSameItemSameComponents(stack, prototype);
    }

    /**
     * Judged on the block's default state.
     */
    private static boolean hasBlockEntity(BlockItem blockItem) {
        return blockItem.getBlock().defaultBlockState().hasBlockEntity();
    }

    /**
     * Gives the four directions that span the plane perpendicular to the face's axis, so the
     * search spreads across the surface and never toward or away from it; a top-face click spreads
     * north, south, west and east.
     */
    private static Direction[] getPlaneDirections(Direction placementFace) {
        return switch (placementFace.getAxis()) {
            case X -> new Direction[]{Direction.UP, Direction.DOWN, Direction.NORTH, Direction.SOUTH};
            case Y -> new Direction[]{Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};
            case Z -> new Direction[]{Direction.UP, Direction.DOWN, Direction.WEST, Direction.EAST};
        };
    }

    /**
     * availableCount is already capped at MAX_PLACEMENTS by countAvailable or the
     * infinite-materials branch.
     */
    public record MaterialSelection(ItemStack prototype, BlockItem blockItem, int availableCount) {}
}
