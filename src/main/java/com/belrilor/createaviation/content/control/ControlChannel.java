/*
 * Seven named input channels, each with a lowercase serialized name. The stick uses the first
 * four; the pedal set adds rudders and brake. Each helper call returns a new array.
 */
package com.belrilor.createaviation.content.control;

import net.minecraft.util.StringRepresentable;

public enum ControlChannel implements StringRepresentable {
    FORWARD("forward"),
    BACKWARD("backward"),
    LEFT("left"),
    RIGHT("right"),
    LEFT_RUDDER("left_rudder"),
    RIGHT_RUDDER("right_rudder"),
    BRAKE("brake");

    private final String name;

    ControlChannel(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    /**
     * The order here sets the slot layout and transmitter order for a stick.
     */
    public static ControlChannel[] stickChannels() {
        return new ControlChannel[]{FORWARD, BACKWARD, LEFT, RIGHT};
    }

    public static ControlChannel[] pedalChannels() {
        return new ControlChannel[]{FORWARD, BACKWARD, LEFT, RIGHT, LEFT_RUDDER, RIGHT_RUDDER, BRAKE};
    }
}
