/*
 * Holds the mod id, the shared logger, a helper that builds resource locations in the mod's
 * namespace, and the common init that touches each registry class in turn and then logs once.
 */
package com.belrilor.createaviation;

import com.belrilor.createaviation.registry.CABlockEntities;
import com.belrilor.createaviation.registry.CABlocks;
import com.belrilor.createaviation.registry.CAItems;
import com.belrilor.createaviation.registry.CAMenus;
import com.belrilor.createaviation.registry.CASimulatedSection;
import com.belrilor.createaviation.registry.CASounds;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

public final class CreateAviation {
    public static final String MOD_ID = "createaviation";
    public static final Logger LOGGER = LogUtils.getLogger();

    private CreateAviation() {}

    /** Namespaced {@link ResourceLocation} for this mod. */
    public static ResourceLocation resource(String path) {
        // For example, resource("block/mail_box/body") yields createaviation:block/mail_box/body.
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    /** Loader-agnostic init; called from the loader entrypoint. */
    public static void init() {
        // Called last in the NeoForge constructor, after each REGISTER there is bound to the mod
        // event bus.
        CABlocks.init();
        CAItems.init();
        CABlockEntities.init();
        CASounds.init();
        CAMenus.init();
        CASimulatedSection.init();
        LOGGER.info("Create: Aviation initialized");
    }
}
