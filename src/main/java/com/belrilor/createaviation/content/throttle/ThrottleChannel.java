package com.belrilor.createaviation.content.throttle;

import net.minecraft.util.StringRepresentable;

/**
 * Named channels on a throttle lever — each acts as a frequency that can be read
 * by any redstone-link receiver.
 */
public enum ThrottleChannel implements StringRepresentable {
    THROTTLE("throttle"),
    FLAPS("flaps"),
    SPOILER("spoiler"),
    PARK("park"),
    BUTTON_1("button_1"),
    BUTTON_2("button_2"),
    GEAR("gear");

    /**
     * Names form the saved frequency tag keys, and declaration order fixes each channel's pair of
     * link slots, so renaming or reordering breaks saved levers.
     */
    private final String name;

    ThrottleChannel(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    public static ThrottleChannel[] all() {
        return values();
    }
}
