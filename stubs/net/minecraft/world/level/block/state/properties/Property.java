// Stand-in for Minecraft's Property (net.minecraft.world.level.block.state.properties.Property):
// a named block-state property with its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final Class<T> clazz;
    private final String name;
    private int hash;

    protected Property(String name, Class<T> clazz) {
        this.clazz = clazz;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return clazz;
    }

    public abstract Collection<T> getPossibleValues();

    public abstract String getName(T value);

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Property<?> p && clazz.equals(p.clazz) && name.equals(p.name)
                && List.copyOf(getPossibleValues()).equals(List.copyOf(p.getPossibleValues()));
    }

    @Override
    public int hashCode() {
        if (hash == 0) hash = 31 * (31 * clazz.hashCode() + name.hashCode()) + List.copyOf(getPossibleValues()).hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + name + ", clazz=" + clazz + ", values=" + getPossibleValues() + "}";
    }
}
