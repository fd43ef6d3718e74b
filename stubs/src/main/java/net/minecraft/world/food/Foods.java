// Stand-in for Minecraft's Foods: the food values the mod names.
package net.minecraft.world.food;

public final class Foods {
    public static final FoodProperties APPLE = new FoodProperties(4, 2.4F);
    public static final FoodProperties CHORUS_FRUIT = new FoodProperties(4, 2.4F);

    private Foods() {
    }
}
