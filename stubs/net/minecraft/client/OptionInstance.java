// Stand-in for Minecraft's OptionInstance (net.minecraft.client.OptionInstance): one game option's value.
package net.minecraft.client;

public final class OptionInstance<T> {
    private final T value;

    // Host side: an option with its default value.
    public OptionInstance(T initialValue) {
        this.value = initialValue;
    }

    public T get() {
        return value;
    }
}
