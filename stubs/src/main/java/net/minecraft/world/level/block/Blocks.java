// Stand-in for Minecraft's Blocks: a short list of vanilla blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = new Block(SoundType.STONE);
    public static final Block STONE = new Block(SoundType.STONE);
    /**
     * Minecraft gives dirt the gravel sound type; this stub uses grass.
     */
    public static final Block DIRT = new Block(SoundType.GRASS);
    public static final Block GRASS_BLOCK = new Block(SoundType.GRASS);
    public static final Block COBBLESTONE = new Block(SoundType.STONE);
    public static final Block OAK_PLANKS = new Block(SoundType.WOOD);
    public static final Block OBSIDIAN = new Block(SoundType.STONE);
    public static final Block BEDROCK = new Block(SoundType.STONE);
    public static final Block END_STONE = new Block(SoundType.STONE);
    public static final Block PURPUR_BLOCK = new Block(SoundType.STONE);
    /**
     * Minecraft's wool has its own wool sound type, not grass.
     */
    public static final Block WHITE_WOOL = new Block(SoundType.GRASS);
    public static final Block CHEST = new Block(SoundType.WOOD, true, Fluids.EMPTY);
    public static final Block WATER = new Block(SoundType.STONE, false, Fluids.WATER);
    public static final Block LAVA = new Block(SoundType.STONE, false, Fluids.LAVA);
    public static final Block WHEAT = new CropBlock();
    public static final Block NETHER_WART = new NetherWartBlock();
    public static final Block COCOA = new CocoaBlock();
    public static final Block PITCHER_CROP = new PitcherCropBlock();
    public static final Block BEEHIVE = new BeehiveBlock();
    public static final Block END_PORTAL = new EndPortalBlock();

    private Blocks() {
    }
}
