// Stand-in for Minecraft's DataComponents: the item data the mod and the stand-in use.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    /**
     * None of these is given a codec here, so codec() is null; Minecraft saves all five.
     */
    public static final DataComponentType<Component> CUSTOM_NAME = DataComponentType.<Component>builder().build();
    public static final DataComponentType<WrittenBookContent> WRITTEN_BOOK_CONTENT = DataComponentType.<WrittenBookContent>builder().build();
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = DataComponentType.<ItemEnchantments>builder().build();
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = DataComponentType.<ItemEnchantments>builder().build();
    public static final DataComponentType<Integer> DAMAGE = DataComponentType.<Integer>builder().build();

    private DataComponents() {
    }
}
