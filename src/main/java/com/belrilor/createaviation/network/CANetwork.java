/*
 * Registers every client-to-server payload the mod uses with NeoForge's payload system, all under
 * one shared version string. Each call binds a payload's TYPE id to two things: the STREAM_CODEC
 * that turns the payload into bytes and back, and the handler that runs when a server receives it.
 * The first eight are standalone record payloads whose handlers are named handleOnServer. The last
 * five are nested types of ThrottleLeverPayloads whose handlers are named handle. None is
 * registered for the server-to-client direction, so a server never sends any of these.
 */
package com.belrilor.createaviation.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class CANetwork {
    private CANetwork() {}

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Client and server register this version string for the channel and it is compared when
        // they connect, so it stands for the wire layout of every payload registered below.
        PayloadRegistrar registrar = event.registrar("1");

        registrar.playToServer(
            StartControlPayload.TYPE, 
            StartControlPayload.STREAM_CODEC, 
            (payload, context) -> StartControlPayload.handleOnServer(payload, context)
        );
        registrar.playToServer(
            ExitControlPayload.TYPE, 
            ExitControlPayload.STREAM_CODEC, 
            (payload, context) -> ExitControlPayload.handleOnServer(payload, context)
        );
        registrar.playToServer(
            TiltPayload.TYPE, 
            TiltPayload.STREAM_CODEC, 
            (payload, context) -> TiltPayload.handleOnServer(payload, context)
        );
        registrar.playToServer(
            SetConfigPayload.TYPE, 
            SetConfigPayload.STREAM_CODEC, 
            (payload, context) -> SetConfigPayload.handleOnServer(payload, context)
        );
        registrar.playToServer(
            SetAnglesConfigPayload.TYPE, 
            SetAnglesConfigPayload.STREAM_CODEC, 
            (payload, context) -> SetAnglesConfigPayload.handleOnServer(payload, context)
        );
        registrar.playToServer(
            OpenLinksPayload.TYPE, 
            OpenLinksPayload.STREAM_CODEC, 
            (payload, context) -> OpenLinksPayload.handleOnServer(payload, context)
        );
        registrar.playToServer(
            SealMailPayload.TYPE, 
            SealMailPayload.STREAM_CODEC, 
            (payload, context) -> SealMailPayload.handleOnServer(payload, context)
        );
        registrar.playToServer(
            UpdateMailFieldsPayload.TYPE, 
            UpdateMailFieldsPayload.STREAM_CODEC, 
            (payload, context) -> UpdateMailFieldsPayload.handleOnServer(payload, context)
        );
        // The throttle lever payloads are registered the same way, but their TYPE, codec and
        // handler come from nested types of one holder class.
        registrar.playToServer(
            ThrottleLeverPayloads.Start.TYPE,
            ThrottleLeverPayloads.Start.STREAM_CODEC,
            (payload, context) -> ThrottleLeverPayloads.Start.handle(payload, context)
        );
        registrar.playToServer(
            ThrottleLeverPayloads.Exit.TYPE,
            ThrottleLeverPayloads.Exit.STREAM_CODEC,
            (payload, context) -> ThrottleLeverPayloads.Exit.handle(payload, context)
        );
        registrar.playToServer(
            ThrottleLeverPayloads.Controls.TYPE,
            ThrottleLeverPayloads.Controls.STREAM_CODEC,
            (payload, context) -> ThrottleLeverPayloads.Controls.handle(payload, context)
        );
        registrar.playToServer(
            ThrottleLeverPayloads.Config.TYPE,
            ThrottleLeverPayloads.Config.STREAM_CODEC,
            (payload, context) -> ThrottleLeverPayloads.Config.handle(payload, context)
        );
        registrar.playToServer(
            ThrottleLeverPayloads.OpenLinks.TYPE,
            ThrottleLeverPayloads.OpenLinks.STREAM_CODEC,
            (payload, context) -> ThrottleLeverPayloads.OpenLinks.handle(payload, context)
        );
    }
}
