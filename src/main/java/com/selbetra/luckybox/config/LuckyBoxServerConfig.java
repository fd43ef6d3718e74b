/*
 * Builds the NeoForge server config spec for the box rewards and exposes its loaded values through
 * static getters. The static block registers every value on one shared builder in three sections:
 * reward counts per box kind and the End Box spawn egg switch, on/off switches and chances for the
 * non-fishing box sources, and the fishing settings. Three private helpers stamp the repeated
 * comment, translation key and allowed range, and the spec is built only after the last value is
 * defined. The maximum-count getters never return less than the matching minimum.
 */
package com.selbetra.luckybox.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class LuckyBoxServerConfig {
    /**
     * Static initializers run in source order, so this builder exists before the static block and
     * the helpers below use it.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec.IntValue LUCKY_BOX_MINIMUM_REWARD_COUNT;
    public static final ModConfigSpec.IntValue LUCKY_BOX_MAXIMUM_REWARD_COUNT;
    public static final ModConfigSpec.IntValue LUCKY_PACKAGE_MINIMUM_REWARD_COUNT;
    public static final ModConfigSpec.IntValue LUCKY_PACKAGE_MAXIMUM_REWARD_COUNT;
    public static final ModConfigSpec.IntValue NETHER_BOX_MINIMUM_REWARD_COUNT;
    public static final ModConfigSpec.IntValue NETHER_BOX_MAXIMUM_REWARD_COUNT;
    public static final ModConfigSpec.IntValue END_BOX_MINIMUM_REWARD_COUNT;
    public static final ModConfigSpec.IntValue END_BOX_MAXIMUM_REWARD_COUNT;
    public static final ModConfigSpec.BooleanValue END_BOX_SPAWN_EGGS_ENABLED;
    public static final ModConfigSpec.BooleanValue CROP_HARVEST_ENABLED;
    public static final ModConfigSpec.IntValue CROP_HARVEST_CHANCE;
    public static final ModConfigSpec.BooleanValue BREEDING_ENABLED;
    public static final ModConfigSpec.IntValue BREEDING_CHANCE;
    public static final ModConfigSpec.BooleanValue MOB_KILL_ENABLED;
    public static final ModConfigSpec.IntValue MOB_KILL_CHANCE_PER_THOUSAND;
    public static final ModConfigSpec.BooleanValue SHEARING_ENABLED;
    public static final ModConfigSpec.IntValue SHEARING_CHANCE;
    public static final ModConfigSpec.BooleanValue BEEHIVE_HARVEST_ENABLED;
    public static final ModConfigSpec.IntValue BEEHIVE_HARVEST_CHANCE;
    public static final ModConfigSpec.BooleanValue FISHING_ENABLED;
    public static final ModConfigSpec.IntValue OPEN_WATER_BONUS_CHANCE;
    public static final ModConfigSpec.IntValue NON_OPEN_WATER_CHANCE;
    public static final ModConfigSpec.BooleanValue NETHER_BOX_FISHING_ENABLED;
    public static final ModConfigSpec.IntValue NETHER_BOX_LAVA_FISHING_CHANCE;
    public static final ModConfigSpec.BooleanValue END_BOX_FISHING_ENABLED;
    public static final ModConfigSpec.IntValue END_BOX_FISHING_CHANCE;
    /**
     * Built at the end of the static block, so it holds every value defined there; a value defined
     * after the build would not be part of it.
     */
    public static final ModConfigSpec SPEC;

    static {
        // Each push opens a section, so keys are stored as section.key, and every pop must match
        // its push.
        BUILDER.translation("config.luckybox.category.rewards").push("rewards");
        // Each count helper call defines one value in the allowed range 1 to 6400; here the Lucky
        // Box gets a default of 1 to 64 items, the Lucky Package 1 to 8, the Nether Box 1 to 16
        // and the End Box 1 to 8.
        LUCKY_BOX_MINIMUM_REWARD_COUNT = count("luckyBoxMinimumRewardCount", "lucky_box_minimum", "Lucky Box", "fewest", 1);
        LUCKY_BOX_MAXIMUM_REWARD_COUNT = count("luckyBoxMaximumRewardCount", "lucky_box_maximum", "Lucky Box", "most", 64);
        LUCKY_PACKAGE_MINIMUM_REWARD_COUNT = count("luckyPackageMinimumRewardCount", "lucky_package_minimum", "Lucky Package", "fewest", 1);
        LUCKY_PACKAGE_MAXIMUM_REWARD_COUNT = count("luckyPackageMaximumRewardCount", "lucky_package_maximum", "Lucky Package", "most", 8);
        NETHER_BOX_MINIMUM_REWARD_COUNT = count("netherBoxMinimumRewardCount", "nether_box_minimum", "Nether Box", "fewest", 1);
        NETHER_BOX_MAXIMUM_REWARD_COUNT = count("netherBoxMaximumRewardCount", "nether_box_maximum", "Nether Box", "most", 16);
        END_BOX_MINIMUM_REWARD_COUNT = count("endBoxMinimumRewardCount", "end_box_minimum", "End Box", "fewest", 1);
        END_BOX_MAXIMUM_REWARD_COUNT = count("endBoxMaximumRewardCount", "end_box_maximum", "End Box", "most", 8);
        // Defined directly instead of through a helper because its key is
        // rewards.end_box_spawn_eggs rather than a count key, and it defaults to off.
        END_BOX_SPAWN_EGGS_ENABLED = BUILDER
                .comment("Whether End Boxes can give spawn eggs.")
                .translation("config.luckybox.rewards.end_box_spawn_eggs")
                .define("endBoxSpawnEggs", false);
        // Closes rewards, so the keys that follow land under sources instead.
        BUILDER.pop();

        BUILDER.translation("config.luckybox.category.sources").push("sources");
        // Each source pairs an enabled switch with a chance whose translation keys share one
        // prefix, here config.luckybox.crop_harvest.enabled and
        // config.luckybox.crop_harvest.chance.
        CROP_HARVEST_ENABLED = enabled("cropHarvestEnabled", "crop_harvest", "harvesting mature crops");
        CROP_HARVEST_CHANCE = chance("cropHarvestChance", "crop_harvest", "harvesting a mature crop", 5);
        BREEDING_ENABLED = enabled("breedingEnabled", "breeding", "breeding animals");
        BREEDING_CHANCE = chance("breedingChance", "breeding", "a baby animal being born", 25);
        MOB_KILL_ENABLED = enabled("mobKillEnabled", "mob_kill", "killing hostile mobs (as Lucky Packages)");
        // Mob kills use a per-thousand range of 0 to 1000 instead of a percent, giving finer steps
        // than whole percents; the default of 5 is half a percent.
        MOB_KILL_CHANCE_PER_THOUSAND = BUILDER
                .comment("Chance per thousand that a killed hostile mob drops a Lucky Package; 5 means 0.5 percent.")
                .translation("config.luckybox.sources.mob_kill_chance")
                .defineInRange("mobKillChancePerThousand", 5, 0, 1000);
        SHEARING_ENABLED = enabled("shearingEnabled", "shearing", "shearing sheep");
        SHEARING_CHANCE = chance("shearingChance", "shearing", "shearing a sheep", 10);
        BEEHIVE_HARVEST_ENABLED = enabled("beehiveHarvestEnabled", "beehive_harvest", "harvesting full beehives");
        BEEHIVE_HARVEST_CHANCE = chance("beehiveHarvestChance", "beehive_harvest", "harvesting a full beehive", 25);
        BUILDER.pop();

        BUILDER.translation("config.luckybox.category.fishing").push("fishing");
        FISHING_ENABLED = enabled("fishingEnabled", "fishing", "fishing with Luckiest or the Lucky Fishing Rod");
        // The open-water bonus and the catch outside open water have only a chance and no switch
        // of their own.
        OPEN_WATER_BONUS_CHANCE = chance("openWaterBonusChance", "open_water_bonus", "one extra Lucky Box on an open-water catch", 25);
        NON_OPEN_WATER_CHANCE = chance("nonOpenWaterChance", "non_open_water", "a catch outside open water", 10);
        // Nether lava fishing and End fishing each reuse one key prefix for their switch and their
        // chance, as the sources above do.
        NETHER_BOX_FISHING_ENABLED = enabled("netherBoxFishingEnabled", "nether_box_fishing", "Nether Boxes from Nether lava");
        NETHER_BOX_LAVA_FISHING_CHANCE = chance("netherBoxLavaFishingChance", "nether_box_fishing", "a Nether Box from Nether lava", 25);
        END_BOX_FISHING_ENABLED = enabled("endBoxFishingEnabled", "end_box_fishing", "End Boxes from End fishing at full progress");
        END_BOX_FISHING_CHANCE = chance("endBoxFishingChance", "end_box_fishing", "an End Box from End fishing at full progress", 10);
        BUILDER.pop();

        SPEC = BUILDER.build();
    }

    /**
     * Only static members are used, so no instance is ever made.
     */
    private LuckyBoxServerConfig() {
    }

    /**
     * Builds the comment from its parts, so box "Lucky Box" and bound "fewest" read "The fewest
     * items one Lucky Box gives; ...". The translation key gets the rewards prefix, and the value
     * is limited to 1 to 6400.
     */
    private static ModConfigSpec.IntValue count(String name, String key, String box, String bound, int defaultValue) {
        return BUILDER
                .comment("The " + bound + " items one " + box + " gives; a maximum below the minimum counts as the minimum.")
                .translation("config.luckybox.rewards." + key)
                .defineInRange(name, defaultValue, 1, 6400);
    }

    /**
     * Every source switch starts enabled; the key ends in .enabled under the given prefix.
     */
    private static ModConfigSpec.BooleanValue enabled(String name, String key, String source) {
        return BUILDER
                .comment("Whether " + source + " can give boxes.")
                .translation("config.luckybox." + key + ".enabled")
                .define(name, true);
    }

    /**
     * Percent chance limited to 0 to 100, with the key ending in .chance; the comment spells out
     * that 0 means never and 100 always.
     */
    private static ModConfigSpec.IntValue chance(String name, String key, String source, int defaultValue) {
        return BUILDER
                .comment("Percent chance of a box from " + source + "; 0 never, 100 always.")
                .translation("config.luckybox." + key + ".chance")
                .defineInRange(name, defaultValue, 0, 100);
    }

    // The getters read loaded values, so they only work after the server config has been loaded.

    public static int getMinimumRewardCount() {
        return LUCKY_BOX_MINIMUM_REWARD_COUNT.getAsInt();
    }

    public static int getMaximumRewardCount() {
        // Raises a maximum set below the minimum up to it: a minimum of 10 with a maximum of 8
        // returns 10, so the range is never inverted.
        return Math.max(getMinimumRewardCount(), LUCKY_BOX_MAXIMUM_REWARD_COUNT.getAsInt());
    }

    public static int getLuckyPackageMinimumRewardCount() {
        return LUCKY_PACKAGE_MINIMUM_REWARD_COUNT.getAsInt();
    }

    public static int getLuckyPackageMaximumRewardCount() {
        // Same clamp as the Lucky Box maximum, applied to the package values.
        return Math.max(getLuckyPackageMinimumRewardCount(), LUCKY_PACKAGE_MAXIMUM_REWARD_COUNT.getAsInt());
    }

    public static int getNetherBoxMinimumRewardCount() {
        return NETHER_BOX_MINIMUM_REWARD_COUNT.getAsInt();
    }

    public static int getNetherBoxMaximumRewardCount() {
        // Same clamp for the Nether Box.
        return Math.max(getNetherBoxMinimumRewardCount(), NETHER_BOX_MAXIMUM_REWARD_COUNT.getAsInt());
    }

    public static int getEndBoxMinimumRewardCount() {
        return END_BOX_MINIMUM_REWARD_COUNT.getAsInt();
    }

    public static int getEndBoxMaximumRewardCount() {
        // Same clamp for the End Box.
        return Math.max(getEndBoxMinimumRewardCount(), END_BOX_MAXIMUM_REWARD_COUNT.getAsInt());
    }

    public static boolean areEndBoxSpawnEggsEnabled() {
        return END_BOX_SPAWN_EGGS_ENABLED.getAsBoolean();
    }

    public static boolean isCropHarvestEnabled() {
        return CROP_HARVEST_ENABLED.getAsBoolean();
    }

    public static int getCropHarvestChance() {
        return CROP_HARVEST_CHANCE.getAsInt();
    }

    public static boolean isBreedingEnabled() {
        return BREEDING_ENABLED.getAsBoolean();
    }

    public static int getBreedingChance() {
        return BREEDING_CHANCE.getAsInt();
    }

    public static boolean isMobKillEnabled() {
        return MOB_KILL_ENABLED.getAsBoolean();
    }

    /**
     * Returns the raw per-thousand value from 0 to 1000, not a percent.
     */
    public static int getMobKillChancePerThousand() {
        return MOB_KILL_CHANCE_PER_THOUSAND.getAsInt();
    }

    public static boolean isShearingEnabled() {
        return SHEARING_ENABLED.getAsBoolean();
    }

    public static int getShearingChance() {
        return SHEARING_CHANCE.getAsInt();
    }

    public static boolean isBeehiveHarvestEnabled() {
        return BEEHIVE_HARVEST_ENABLED.getAsBoolean();
    }

    public static int getBeehiveHarvestChance() {
        return BEEHIVE_HARVEST_CHANCE.getAsInt();
    }

    public static boolean isFishingEnabled() {
        return FISHING_ENABLED.getAsBoolean();
    }

    public static int getOpenWaterBonusChance() {
        // Percent chance from 0 to 100 of one extra Lucky Box on an open-water catch.
        return OPEN_WATER_BONUS_CHANCE.getAsInt();
    }

    public static int getNonOpenWaterChance() {
        return NON_OPEN_WATER_CHANCE.getAsInt();
    }

    public static boolean isNetherBoxFishingEnabled() {
        return NETHER_BOX_FISHING_ENABLED.getAsBoolean();
    }

    public static int getNetherBoxLavaFishingChance() {
        // Percent chance from 0 to 100; the matching switch is read separately through
        // isNetherBoxFishingEnabled.
        return NETHER_BOX_LAVA_FISHING_CHANCE.getAsInt();
    }

    public static boolean isEndBoxFishingEnabled() {
        return END_BOX_FISHING_ENABLED.getAsBoolean();
    }

    public static int getEndBoxFishingChance() {
        // Percent chance from 0 to 100 of an End Box from End fishing at full progress.
        return END_BOX_FISHING_CHANCE.getAsInt();
    }
}
