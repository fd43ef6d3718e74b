// Stand-in for Minecraft's Sheep: a sheep with wool can be sheared once.
package net.minecraft.world.entity.animal.sheep;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    private boolean sheared;

    public Sheep(Level level) {
        super(level, 0.9F, 1.3F, 8.0F);
    }

    @Override
    protected Animal getBreedOffspring(ServerLevel level, Animal partner) {
        return new Sheep(level);
    }

    public boolean readyForShearing() {
        // No baby check here, unlike Minecraft, where lambs cannot be sheared.
        return isAlive() && !sheared;
    }

    /** Drops one to three wool and leaves the sheep bare. */
    public void shear(ServerLevel level, SoundSource soundSource, ItemStack tool) {
        level.playSound(null, getX(), getY(), getZ(), SoundEvents.SHEEP_SHEAR, soundSource, 1.0F, 1.0F);
        sheared = true;
        int count = 1 + level.getRandom().nextInt(3);
        // Always white wool here, whereas Minecraft drops wool of the sheep's colour.
        level.addFreshEntity(new ItemEntity(level, getX(), getY() + 1.0D, getZ(), new ItemStack(Items.WHITE_WOOL, count)));
    }
}
