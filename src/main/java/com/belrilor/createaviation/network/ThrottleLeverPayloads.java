/*
 * Defines five network payloads that let a player drive a throttle lever block entity. Each
 * payload is a record with a registry type id, a stream codec and a static handler. Every handler
 * defers its work to the main thread and requires the sender to be a ServerPlayer. It then
 * resolves the lever through get and forwards the decoded fields to one method on the lever,
 * dropping the packet when get returns null. Controls and Config pack their booleans into a single
 * flag byte, so each encode/decode pair must keep the same field order and bit assignments.
 */
package com.belrilor.createaviation.network;

import com.belrilor.createaviation.CreateAviation;
import com.belrilor.createaviation.content.throttle.ThrottleLeverBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class ThrottleLeverPayloads {
    private ThrottleLeverPayloads() {}

    /**
     * Returns the lever at pos only if it is a throttle lever and still valid for this player,
     * else null. Every handler treats null as "drop the packet". An unloaded position is not
     * looked up, as the lookup would load its chunk.
     */
    public static ThrottleLeverBlockEntity get(BlockPos pos, ServerPlayer player) {
        if (player.level() == null || !player.level().isLoaded(pos)) return null;
        var be = player.level().getBlockEntity(pos);
        if (be instanceof ThrottleLeverBlockEntity lever) {
            return lever.stillValid(player) ? lever : null;
        }
        return null;
    }

    public record Start(BlockPos pos) implements CustomPacketPayload {
        /**
         * The resource path identifies this payload when it is registered and sent, so each record
         * here uses a distinct path.
         */
        public static final Type<Start> TYPE = new Type<>(CreateAviation.resource("throttle_start"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Start> STREAM_CODEC =
            StreamCodec.composite(BlockPos.STREAM_CODEC, Start::pos, Start::new);

        @Override
        public Type<? extends CustomPacketPayload> type() { return TYPE; }

        public static void handle(Start payload, IPayloadContext ctx) {
            // The lambda runs later on the main thread, where reading and changing the level is
            // done, rather than on the network thread that decoded the packet.
            ctx.enqueueWork(() -> {
                // Any context whose player is not a ServerPlayer ends the work here, so nothing
                // below runs without a server-side player.
                if (!(ctx.player() instanceof ServerPlayer player)) return;
                ThrottleLeverBlockEntity be = get(payload.pos(), player);
                if (be != null) be.tryStartControl(player);
            });
        }
    }

    public record Exit(BlockPos pos, boolean reset) implements CustomPacketPayload {
        public static final Type<Exit> TYPE = new Type<>(CreateAviation.resource("throttle_exit"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Exit> STREAM_CODEC =
            StreamCodec.composite(BlockPos.STREAM_CODEC, Exit::pos, ByteBufCodecs.BOOL, Exit::reset, Exit::new);

        @Override
        public Type<? extends CustomPacketPayload> type() { return TYPE; }

        public static void handle(Exit payload, IPayloadContext ctx) {
            ctx.enqueueWork(() -> {
                if (!(ctx.player() instanceof ServerPlayer player)) return;
                ThrottleLeverBlockEntity be = get(payload.pos(), player);
                // The reset flag is passed through unchanged, and stopControl alone interprets it.
                if (be != null) be.stopControl(player, payload.reset());
            });
        }
    }

    public record Controls(BlockPos pos, float throttle, boolean flaps, boolean spoiler, boolean park, boolean gear, boolean button1, boolean button2) implements CustomPacketPayload {
        public static final Type<Controls> TYPE = new Type<>(CreateAviation.resource("throttle_controls"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Controls> STREAM_CODEC =
            StreamCodec.of((buf, p) -> encode(buf, p), buf -> decode(buf));

        private static void encode(RegistryFriendlyByteBuf buf, Controls p) {
            BlockPos.STREAM_CODEC.encode(buf, p.pos());
            buf.writeFloat(p.throttle());
            // Each boolean gets its own bit, from flaps=1 up to button2=32; with flaps and gear
            // set this gives 1|8 = 9, and six bits always fit in the one byte written next.
            int flags = (p.flaps() ? 1 : 0) | (p.spoiler() ? 2 : 0) | (p.park() ? 4 : 0) | (p.gear() ? 8 : 0) | (p.button1() ? 16 : 0) | (p.button2() ? 32 : 0);
            buf.writeByte(flags);
        }

        private static Controls decode(RegistryFriendlyByteBuf buf) {
            BlockPos pos = BlockPos.STREAM_CODEC.decode(buf);
            // The throttle float is passed on as received, and this class enforces no range on it.
            float throttle = buf.readFloat();
            // Reading it unsigned gives 0 to 255; bits 64 and 128 are never tested, so a byte of 9
            // decodes to flaps and gear true and the rest false.
            int flags = buf.readUnsignedByte();
            return new Controls(pos, throttle, (flags & 1) != 0, (flags & 2) != 0, (flags & 4) != 0, (flags & 8) != 0, (flags & 16) != 0, (flags & 32) != 0);
        }

        @Override
        public Type<? extends CustomPacketPayload> type() { return TYPE; }

        public static void handle(Controls payload, IPayloadContext ctx) {
            ctx.enqueueWork(() -> {
                if (!(ctx.player() instanceof ServerPlayer player)) return;
                ThrottleLeverBlockEntity be = get(payload.pos(), player);
                if (be != null) {
                    // The player is forwarded along with the values, so setControls can act on who
                    // is sending them.
                    be.setControls(player, payload.throttle(), payload.flaps(), payload.spoiler(), payload.park(), payload.gear(), payload.button1(), payload.button2());
                }
            });
        }
    }

    public record Config(BlockPos pos, int sensitivity, boolean inverted, boolean goBack, boolean spring, boolean hideHud, int throttleAngle, int flapsAngle, int spoilerAngle, int parkAngle, int gearAngle, int buttonAngle) implements CustomPacketPayload {
        public static final Type<Config> TYPE = new Type<>(CreateAviation.resource("throttle_config"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Config> STREAM_CODEC =
            StreamCodec.of((buf, p) -> encode(buf, p), buf -> decode(buf));

        private static void encode(RegistryFriendlyByteBuf buf, Config p) {
            BlockPos.STREAM_CODEC.encode(buf, p.pos());
            // Sensitivity travels as a VarInt, so small non-negative values take one byte while
            // negative ones take five.
            buf.writeVarInt(p.sensitivity());
            // This uses its own bit layout, with inverted=1, goBack=2, spring=4 and hideHud=8,
            // separate from the Controls layout.
            int flags = (p.inverted() ? 1 : 0) | (p.goBack() ? 2 : 0) | (p.spring() ? 4 : 0) | (p.hideHud() ? 8 : 0);
            buf.writeByte(flags);
            // The six angles follow the flag byte in this fixed order, and decode reads them back
            // in exactly the same order.
            buf.writeVarInt(p.throttleAngle());
            buf.writeVarInt(p.flapsAngle());
            buf.writeVarInt(p.spoilerAngle());
            buf.writeVarInt(p.parkAngle());
            buf.writeVarInt(p.gearAngle());
            buf.writeVarInt(p.buttonAngle());
        }

        private static Config decode(RegistryFriendlyByteBuf buf) {
            BlockPos pos = BlockPos.STREAM_CODEC.decode(buf);
            int sensitivity = buf.readVarInt();
            // The flag byte sits between sensitivity and the angles, matching where encode wrote
            // it.
            int flags = buf.readUnsignedByte();
            int throttleAngle = buf.readVarInt();
            int flapsAngle = buf.readVarInt();
            int spoilerAngle = buf.readVarInt();
            int parkAngle = buf.readVarInt();
            int gearAngle = buf.readVarInt();
            int buttonAngle = buf.readVarInt();
            return new Config(pos, sensitivity, (flags & 1) != 0, (flags & 2) != 0, (flags & 4) != 0, (flags & 8) != 0, throttleAngle, flapsAngle, spoilerAngle, parkAngle, gearAngle, buttonAngle);
        }

        @Override
        public Type<? extends CustomPacketPayload> type() { return TYPE; }

        public static void handle(Config payload, IPayloadContext ctx) {
            ctx.enqueueWork(() -> {
                if (!(ctx.player() instanceof ServerPlayer player)) return;
                ThrottleLeverBlockEntity be = get(payload.pos(), player);
                if (be != null) {
                    // applyConfig takes no player, so the only per-player check on a config change
                    // is stillValid inside get.
                    be.applyConfig(payload.sensitivity(), payload.inverted(), payload.goBack(), payload.spring(), payload.hideHud(), payload.throttleAngle(), payload.flapsAngle(), payload.spoilerAngle(), payload.parkAngle(), payload.gearAngle(), payload.buttonAngle());
                }
            });
        }
    }

    public record OpenLinks(BlockPos pos) implements CustomPacketPayload {
        public static final Type<OpenLinks> TYPE = new Type<>(CreateAviation.resource("throttle_open_links"));
        public static final StreamCodec<RegistryFriendlyByteBuf, OpenLinks> STREAM_CODEC =
            StreamCodec.composite(BlockPos.STREAM_CODEC, OpenLinks::pos, OpenLinks::new);

        @Override
        public Type<? extends CustomPacketPayload> type() { return TYPE; }

        public static void handle(OpenLinks payload, IPayloadContext ctx) {
            ctx.enqueueWork(() -> {
                if (!(ctx.player() instanceof ServerPlayer player)) return;
                ThrottleLeverBlockEntity be = get(payload.pos(), player);
                if (be != null) be.openLinksMenu(player);
            });
        }
    }
}
