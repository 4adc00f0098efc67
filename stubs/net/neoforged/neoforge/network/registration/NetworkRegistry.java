// Stand-in for NeoForge's NetworkRegistry (net.neoforged.neoforge.network.registration.NetworkRegistry):
// the payloads the mod registered, by id, and (host side) the delivery of client-to-server payloads:
// the sender's player comes from a hook the server sets, and queued work waits for the server tick.
package net.neoforged.neoforge.network.registration;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler) {
        @SuppressWarnings("unchecked")
        void deliver(CustomPacketPayload payload, IPayloadContext context) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            codec.encode(buf, (T) payload);
            T copy = codec.decode(buf);
            if (buf.readableBytes() > 0)
                throw new IllegalStateException("Payload " + payload.type().id() + " was larger than expected, found "
                        + buf.readableBytes() + " bytes extra");
            handler.handle(copy, context);
        }
    }

    private static final Map<ResourceLocation, Registration<?>> TO_SERVER = new LinkedHashMap<>();
    private static final Queue<Runnable> SERVER_WORK = new ArrayDeque<>();
    private static Supplier<? extends Player> serverPlayer = () -> null;

    private NetworkRegistry() {}

    static <T extends CustomPacketPayload> void registerToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type.id(), new Registration<>(codec, handler));
    }

    /** Host side: the ids of the client-to-server payloads, in registration order. */
    public static Set<ResourceLocation> getToServerPayloads() {
        return Collections.unmodifiableSet(TO_SERVER.keySet());
    }

    /** Host side: where the server-side player of the sending client comes from. */
    public static void setServerPlayer(Supplier<? extends Player> player) {
        serverPlayer = player;
    }

    /** Encodes the payload with its registered codec and hands the decoded copy to its handler. */
    public static void sendToServer(CustomPacketPayload payload) {
        Registration<?> registration = TO_SERVER.get(payload.type().id());
        if (registration == null)
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to be sent to the server");
        Player sender = serverPlayer.get();
        registration.deliver(payload, new IPayloadContext() {
            @Override
            public Player player() { return sender; }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                CompletableFuture<Void> done = new CompletableFuture<>();
                SERVER_WORK.add(() -> {
                    task.run();
                    done.complete(null);
                });
                return done;
            }
        });
    }

    /** Host side: runs the work queued by payload handlers (the server's tick); returns how many ran. */
    public static int runServerWork() {
        int ran = 0;
        for (Runnable work; (work = SERVER_WORK.poll()) != null; ran++) work.run();
        return ran;
    }
}
