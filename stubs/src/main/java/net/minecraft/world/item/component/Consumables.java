// Stand-in for Minecraft's Consumables.
package net.minecraft.world.item.component;

/**
 * Defines only the drink default, while vanilla also defines others such as food.
 */
public final class Consumables {
    public static final Consumable DEFAULT_DRINK = new Consumable(1.6F, true);

    private Consumables() {
    }
}
