// Stand-in for Minecraft's FishingRodItem: the first use casts a hook, the next reels it in.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;

/**
 * Casts with luck and lure of 0 without vanilla's enchantment lookup, and a broken rod is always
 * reported as the main-hand slot.
 */
public class FishingRodItem extends Item {
    public FishingRodItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack rod = player.getItemInHand(hand);
        if (player.fishing != null) {
            if (level instanceof ServerLevel serverLevel) {
                int damage = player.fishing.retrieve(rod);
                rod.hurtAndBreak(damage, serverLevel, player, broken -> player.onEquippedItemBroken(broken, EquipmentSlot.MAINHAND));
            }
        } else if (!level.isClientSide()) {
            level.addFreshEntity(new FishingHook(player, level, 0, 0));
        }
        return InteractionResult.SUCCESS;
    }
}
