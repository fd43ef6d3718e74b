// Stand-in for Minecraft's CreativeModeTab: a titled tab whose items are built from its generator.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/**
 * Keeps only a title, an icon supplier and a generator, with simpler display parameters than
 * vanilla's.
 */
public final class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;
    private final List<ItemStack> displayItems = new ArrayList<>();

    private CreativeModeTab(Component title, Supplier<ItemStack> icon, DisplayItemsGenerator generator) {
        this.title = title;
        this.icon = icon;
        this.generator = generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return title;
    }

    /**
     * The supplier runs on every call, whereas vanilla builds the icon once and caches it.
     */
    public ItemStack getIconItem() {
        return icon.get();
    }

    public void buildContents(ItemDisplayParameters parameters) {
        displayItems.clear();
        generator.accept(parameters, displayItems::add);
    }

    public List<ItemStack> getDisplayItems() {
        return displayItems;
    }

    public record ItemDisplayParameters(HolderLookup.Provider holders) {
    }

    public interface Output {
        void accept(ItemStack stack);

        default void accept(ItemLike item) {
            accept(new ItemStack(item));
        }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static final class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator generator;

        public Builder title(Component tabTitle) {
            title = tabTitle;
            return this;
        }

        public Builder icon(Supplier<ItemStack> tabIcon) {
            icon = tabIcon;
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator itemsGenerator) {
            generator = itemsGenerator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(title, icon, generator);
        }
    }
}
