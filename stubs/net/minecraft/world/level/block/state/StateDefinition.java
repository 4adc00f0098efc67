// Stand-in for Minecraft's StateDefinition (net.minecraft.world.level.block.state.StateDefinition):
// an owner's properties and every combination of their values, built up front.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final List<S> states;

    /**
     * defaultStateGetter is never used in this stub.
     */
    protected StateDefinition(Function<O, S> defaultStateGetter, O owner, Factory<O, S> factory, Map<String, Property<?>> propertiesByName) {
        List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
        combinations.add(new LinkedHashMap<>());
        for (Property<?> property : new TreeMap<>(propertiesByName).values()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> partial : combinations) {
                for (Comparable<?> value : property.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(partial);
                    values.put(property, value);
                    next.add(values);
                }
            }
            combinations = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();
        List<S> list = new ArrayList<>();
        for (Map<Property<?>, Comparable<?>> values : combinations) {
            S state = factory.create(owner, Collections.unmodifiableMap(values));
            byValues.put(values, state);
            list.add(state);
        }
        for (S state : list) state.populateNeighbours(byValues);
        this.states = Collections.unmodifiableList(list);
    }

    public S any() {
        return states.get(0);
    }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /**
         * This stub checks only the value count and duplicate names. Minecraft's builder also
         * rejects property and value names outside lower-case letters, digits and underscores.
         */
        public Builder<O, S> add(Property<?>... properties) {
            for (Property<?> property : properties) {
                if (property.getPossibleValues().size() <= 1)
                    throw new IllegalArgumentException(owner + " attempted use property " + property.getName() + " with <= 1 possible values");
                if (this.properties.containsKey(property.getName()))
                    throw new IllegalArgumentException(owner + " has duplicate property: " + property.getName());
                this.properties.put(property.getName(), property);
            }
            return this;
        }

        public StateDefinition<O, S> create(Function<O, S> defaultStateGetter, Factory<O, S> factory) {
            return new StateDefinition<>(defaultStateGetter, owner, factory, properties);
        }
    }
}
