// Stand-in for Minecraft's Zombie: drops rotten flesh when it dies.
package net.minecraft.world.entity.monster;

import java.util.List;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Zombie extends Mob implements Enemy {
    public Zombie(Level level) {
        super(level, 0.6F, 1.95F, 20.0F);
    }

    @Override
    protected List<ItemStack> getDeathLoot() {
        // Always one rotten flesh here, whereas Minecraft's loot table gives a random amount.
        return List.of(new ItemStack(Items.ROTTEN_FLESH));
    }
}
