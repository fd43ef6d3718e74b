/*
 * Declares two boolean flags as NeoForge data attachment types and binds their deferred register
 * to the mod event bus, so both types are registered when the registries are built.
 */
package com.selbetra.luckybox.attachment;

import com.selbetra.luckybox.luckybox;
import com.mojang.serialization.Codec;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, luckybox.MODID);
    /**
     * The flag starts as false until something sets it. The codec saves it under a "received"
     * field along with its holder, and copyOnDeath carries it onto the respawned player, so dying
     * does not reset it.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> RECEIVED_STARTER_FISHING_ROD =
            ATTACHMENTS.register("received_starter_fishing_rod", () -> AttachmentType
                    .builder(() -> Boolean.FALSE)
                    .serialize(Codec.BOOL.fieldOf("received"))
                    .copyOnDeath()
                    .build());
    /**
     * Built exactly like the fishing rod flag but under its own registry name, so the two flags
     * are stored and tracked separately.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> RECEIVED_STARTER_GUIDE_BOOK =
            ATTACHMENTS.register("received_starter_guide_book", () -> AttachmentType
                    .builder(() -> Boolean.FALSE)
                    .serialize(Codec.BOOL.fieldOf("received"))
                    .copyOnDeath()
                    .build());

    private ModAttachments() {
    }

    /**
     * Must be called during mod construction, before registries are built, or the holders above
     * are never bound.
     */
    public static void register(IEventBus modEventBus) {
        ATTACHMENTS.register(modEventBus);
    }
}
