// Stand-in for Catnip's LangBuilder (net.createmod.catnip.lang.LangBuilder): builds a text from the
// namespace's translation keys; forGoggles adds it as an indented goggles line.
package net.createmod.catnip.lang;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class LangBuilder {
    private final String namespace;
    private MutableComponent component;

    public LangBuilder(String namespace) {
        this.namespace = namespace;
    }

    // Appends the translation of "<namespace>.<langKey>".
    public LangBuilder translate(String langKey, Object... args) {
        MutableComponent part = Component.translatable(namespace + "." + langKey, args);
        if (component == null) component = part;
        else component.append(part);
        return this;
    }

    public MutableComponent component() {
        return component == null ? Component.empty() : component;
    }

    public void forGoggles(List<? super MutableComponent> tooltip) {
        tooltip.add(Component.literal("    ").append(component()));
    }
}
