// Stand-in for NeoForge's IPayloadContext (net.neoforged.neoforge.network.handling.IPayloadContext):
// who sent a payload, and the way to run work on the receiving side's main thread.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    CompletableFuture<Void> enqueueWork(Runnable task);
}
