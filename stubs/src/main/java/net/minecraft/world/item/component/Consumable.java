// Stand-in for Minecraft's Consumable: how an item is eaten or drunk.
package net.minecraft.world.item.component;

public record Consumable(float consumeSeconds, boolean drink) {
}
