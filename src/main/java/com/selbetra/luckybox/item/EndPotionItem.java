/*
 * A drinkable item that, once used up on the server, sends the drinker from the Overworld to the
 * End through the End portal block's own destination logic. In any other dimension it applies the
 * random-teleport consume effect instead.
 */
package com.selbetra.luckybox.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.consume_effects.TeleportRandomlyConsumeEffect;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EndPortalBlock;
import net.minecraft.world.level.portal.TeleportTransition;

import org.jspecify.annotations.Nullable;

public final class EndPotionItem extends Item {
    public EndPotionItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack itemStack, Level level, LivingEntity entity) {
        // This one-item copy is taken before super.finishUsingItem can shrink the held stack, and
        // it is the stack passed to the random-teleport effect.
        ItemStack consumedStack = itemStack.copy();
        consumedStack.setCount(1);

        ItemStack result = super.finishUsingItem(itemStack, level, entity);

        if (level instanceof ServerLevel serverLevel) {
            // Only the Overworld leads to the End; the Nether and the End both fall through to a
            // random teleport.
            if (serverLevel.dimension() == Level.OVERWORLD) {
                teleportToEnd(serverLevel, entity);
            } else {
                new TeleportRandomlyConsumeEffect().apply(serverLevel, consumedStack, entity);
            }
        }

        return result;
    }

    private static void teleportToEnd(ServerLevel level, LivingEntity entity) {
        // If the portal block gives no destination, the entity stays where it is.
        if (Blocks.END_PORTAL instanceof EndPortalBlock endPortal) {
            @Nullable TeleportTransition transition = endPortal.getPortalDestination(level, entity, entity.blockPosition());
            if (transition != null) {
                entity.teleport(transition);
            }
        }
    }
}
