// Stand-in for Minecraft's Options (net.minecraft.client.Options): the game options the mod reads, with
// Minecraft's defaults.
package net.minecraft.client;

public class Options {
    private final OptionInstance<Double> sensitivity = new OptionInstance<>(0.5);
    private final OptionInstance<Boolean> invertYMouse = new OptionInstance<>(false);

    public OptionInstance<Double> sensitivity() {
        return sensitivity;
    }

    public OptionInstance<Boolean> invertYMouse() {
        return invertYMouse;
    }
}
