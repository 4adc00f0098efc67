// Stand-in for FML's ParallelDispatchEvent (net.neoforged.fml.event.lifecycle.ParallelDispatchEvent):
// a setup event; enqueueWork runs its work (the stand-in loader has one thread).
package net.neoforged.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;

public abstract class ParallelDispatchEvent extends Event {
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
