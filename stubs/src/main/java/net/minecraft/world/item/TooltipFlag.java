// Stand-in for Minecraft's TooltipFlag: whether advanced tooltips are on and shift is held.
package net.minecraft.world.item;

public record TooltipFlag(boolean advanced, boolean shiftDown) {
    public boolean shouldDisplayAllInformation() {
        return advanced;
    }

    public boolean hasShiftDown() {
        return shiftDown;
    }
}
