// Stand-in for Minecraft's Inventory: 36 slots, the selected one in the main hand, and the off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public final class Inventory {
    public static final int INVENTORY_SIZE = 36;

    private final ItemStack[] items = new ItemStack[INVENTORY_SIZE];
    ItemStack offhand = ItemStack.EMPTY;
    int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public ItemStack getSelectedItem() {
        return items[selected];
    }

    /** Tops up matching stacks, then fills empty slots; what does not fit stays in the given stack. */
    public boolean add(ItemStack stack) {
        for (ItemStack slot : items) {
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                if (moved > 0) {
                    slot.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        for (int slot = 0; slot < INVENTORY_SIZE && !stack.isEmpty(); slot++) {
            if (items[slot].isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                items[slot] = stack.copyWithCount(moved);
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }

    /** How many of an item the slots and the off hand hold. */
    public int countItem(net.minecraft.world.item.Item item) {
        int count = offhand.is(item) ? offhand.getCount() : 0;
        for (ItemStack stack : items) {
            count += stack.is(item) ? stack.getCount() : 0;
        }
        return count;
    }
}
