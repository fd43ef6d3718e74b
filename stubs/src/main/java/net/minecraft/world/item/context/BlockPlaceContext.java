// Stand-in for Minecraft's BlockPlaceContext: where a block would go, and whether it can.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos clickedPos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(),
                new net.minecraft.world.phys.BlockHitResult(context.getClickLocation(), context.getClickedFace(),
                        context.getClickedPos(), context.isInside()));
        BlockPos hitPos = context.getClickedPos();
        // Replaceability here ignores the held item, unlike Minecraft, where it depends on the
        // placing context.
        clickedPos = context.getLevel().getBlockState(hitPos).canBeReplaced() ? hitPos : hitPos.relative(context.getClickedFace());
    }

    @Override
    public BlockPos getClickedPos() {
        return clickedPos;
    }

    public boolean canPlace() {
        return getLevel().getBlockState(clickedPos).canBeReplaced();
    }
}
