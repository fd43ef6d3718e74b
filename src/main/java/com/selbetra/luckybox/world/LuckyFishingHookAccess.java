/*
 * Sets up a fishing hook as a lucky hook, with void fishing on or off.
 */
package com.selbetra.luckybox.world;

public interface LuckyFishingHookAccess {
    void luckybox$initializeLuckyHook(boolean voidFishingEnabled);
}
