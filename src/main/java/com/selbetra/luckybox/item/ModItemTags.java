/*
 * Declares item tag keys in the luckybox namespace: an inclusion tag and a blacklist tag for each
 * reward source, plus a fallback tag for Nether lava fishing. The keys only name tags; which items
 * belong to them comes from data.
 */
package com.selbetra.luckybox.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ModItemTags {
    public static final TagKey<Item> IN_LUCKY_BOX = create("in_lucky_box");
    public static final TagKey<Item> LUCKY_BOX_BLACKLIST = create("lucky_box_blacklist");
    public static final TagKey<Item> IN_LUCKY_PACKAGE = create("in_lucky_package");
    public static final TagKey<Item> LUCKY_PACKAGE_BLACKLIST = create("lucky_package_blacklist");
    public static final TagKey<Item> IN_END_BOX = create("in_end_box");
    public static final TagKey<Item> END_BOX_BLACKLIST = create("end_box_blacklist");
    public static final TagKey<Item> IN_NETHER_BOX = create("in_nether_box");
    public static final TagKey<Item> NETHER_BOX_BLACKLIST = create("nether_box_blacklist");
    public static final TagKey<Item> NETHER_LAVA_FISHING_FALLBACK = create("nether_lava_fishing_fallback");

    private ModItemTags() {
    }

    private static TagKey<Item> create(String path) {
        // Prefixes the path with the luckybox namespace, so create("in_end_box") yields
        // luckybox:in_end_box.
        return TagKey.create(Registries.ITEM, Identifier.parse("luckybox:" + path));
    }
}
