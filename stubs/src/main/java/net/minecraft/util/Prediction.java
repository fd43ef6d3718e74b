// Stand-in for Minecraft's Prediction: who predicts a dropped item.
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY
}
