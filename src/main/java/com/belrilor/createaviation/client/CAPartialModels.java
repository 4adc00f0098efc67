/*
 * Holds the client-side partial models, each a model loaded by its block path in the mod
 * namespace, that the block entity renderers draw as separate moving or swappable parts. The
 * fields are static and are built once, when the class loads. CAClient triggers that load early
 * through the empty init. The panel method chooses the artificial horizon face from a
 * HorizonPanelType.
 */
package com.belrilor.createaviation.client;

import com.belrilor.createaviation.CreateAviation;
import com.belrilor.createaviation.content.instrument.HorizonPanelType;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

/**
 * Client-only registry of partial models used by per-block renderers.
 * Initialized from {@link CAClient} during mod construction on the client distribution.
 */
public final class CAPartialModels {
    /**
     * The needle is kept separate from the meter body so the airspeed renderer can rotate it on
     * its own.
     */
    public static final PartialModel AIRSPEED_METER_NEEDLE =
        PartialModel.of(CreateAviation.resource("block/airspeed_meter/needle"));

    /**
     * The pitch part and the three panel faces are separate models, so the horizon renderer can
     * move the pitch part and swap the panel face by type.
     */
    public static final PartialModel ARTIFICIAL_HORIZON_PITCH =
        PartialModel.of(CreateAviation.resource("block/artificial_horizon/pitch"));
    public static final PartialModel ARTIFICIAL_HORIZON_PANEL_VINTAGE =
        PartialModel.of(CreateAviation.resource("block/artificial_horizon/panel_vintage"));
    public static final PartialModel ARTIFICIAL_HORIZON_PANEL_GREEN =
        PartialModel.of(CreateAviation.resource("block/artificial_horizon/panel_green"));
    public static final PartialModel ARTIFICIAL_HORIZON_PANEL_MODERN =
        PartialModel.of(CreateAviation.resource("block/artificial_horizon/panel_modern"));

    /**
     * The base, pitch and roll parts of the control stick are split so each axis can be drawn on
     * its own.
     */
    public static final PartialModel CONTROL_STICK_BASE =
        PartialModel.of(CreateAviation.resource("block/control_stick/base"));
    public static final PartialModel CONTROL_STICK_PITCH =
        PartialModel.of(CreateAviation.resource("block/control_stick/pitch"));
    public static final PartialModel CONTROL_STICK_ROLL =
        PartialModel.of(CreateAviation.resource("block/control_stick/roll"));

    /**
     * The body and arrow of the mail box are kept as two models, so the arrow can be posed apart
     * from the body.
     */
    public static final PartialModel MAIL_BOX_BODY =
        PartialModel.of(CreateAviation.resource("block/mail_box/body"));
    public static final PartialModel MAIL_BOX_ARROW =
        PartialModel.of(CreateAviation.resource("block/mail_box/arrow"));

    /**
     * Each throttle lever control is a separate model, so the renderer can place each one
     * according to its own state.
     */
    public static final PartialModel THROTTLE_LEVER_BASE =
        PartialModel.of(CreateAviation.resource("block/throttle_lever/base"));
    public static final PartialModel THROTTLE_LEVER_THROTTLE =
        PartialModel.of(CreateAviation.resource("block/throttle_lever/throttle"));
    public static final PartialModel THROTTLE_LEVER_FLAPS =
        PartialModel.of(CreateAviation.resource("block/throttle_lever/flaps"));
    public static final PartialModel THROTTLE_LEVER_SPOILER =
        PartialModel.of(CreateAviation.resource("block/throttle_lever/spoiler"));
    public static final PartialModel THROTTLE_LEVER_PARK =
        PartialModel.of(CreateAviation.resource("block/throttle_lever/park_brake"));
    public static final PartialModel THROTTLE_LEVER_GEAR =
        PartialModel.of(CreateAviation.resource("block/throttle_lever/gear"));
    public static final PartialModel THROTTLE_LEVER_BUTTON_1 =
        PartialModel.of(CreateAviation.resource("block/throttle_lever/button_1"));
    public static final PartialModel THROTTLE_LEVER_BUTTON_2 =
        PartialModel.of(CreateAviation.resource("block/throttle_lever/button_2"));

    /**
     * No instances are made; every member is static.
     */
    private CAPartialModels() {}

    /**
     * The call only forces the class to load, so every PartialModel.of above runs while the mod is
     * being built, ahead of model loading.
     */
    public static void init() {
        // No-op forcing the static initializers to run. Called from CAClient.
    }

    /** Panel partial model for the given horizon panel type; other types fall back to vintage. */
    public static PartialModel panel(HorizonPanelType type) {
        // A null type makes this switch throw a NullPointerException. For example, panel(GREEN)
        // returns ARTIFICIAL_HORIZON_PANEL_GREEN.
        return switch (type) {
            case VINTAGE -> ARTIFICIAL_HORIZON_PANEL_VINTAGE;
            case GREEN -> ARTIFICIAL_HORIZON_PANEL_GREEN;
            case MODERN -> ARTIFICIAL_HORIZON_PANEL_MODERN;
            default -> ARTIFICIAL_HORIZON_PANEL_VINTAGE;
        };
    }
}
