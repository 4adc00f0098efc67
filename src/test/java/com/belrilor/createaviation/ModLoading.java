package com.belrilor.createaviation;

import com.belrilor.createaviation.client.CAClient;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** Loads the mod once per test run, as the client distribution does. */
public final class ModLoading {
    private static boolean loaded;

    private ModLoading() {
    }

    public static synchronized void ensureLoaded() {
        if (!loaded) {
            ModLoader.load(Dist.CLIENT, CreateAviationNeoForge.class, CAClient.class);
            loaded = true;
        }
    }
}
