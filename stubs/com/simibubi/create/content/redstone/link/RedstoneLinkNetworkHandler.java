// Stand-in for Create's RedstoneLinkNetworkHandler (com.simibubi.create.content.redstone.link.RedstoneLinkNetworkHandler):
// a working replacement. Networks per level, keyed by a pair of frequencies; a network's power is the
// highest strength its alive members send, and every listening member receives it.
package com.simibubi.create.content.redstone.link;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import net.createmod.catnip.data.Couple;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class RedstoneLinkNetworkHandler {
    private final Map<LevelAccessor, Map<Couple<Frequency>, Set<IRedstoneLinkable>>> connections = new WeakHashMap<>();

    // The networks of a level, by frequency pair (host side: a run reads them here).
    public Map<Couple<Frequency>, Set<IRedstoneLinkable>> networksIn(LevelAccessor level) {
        return connections.computeIfAbsent(level, l -> new HashMap<>());
    }

    public Set<IRedstoneLinkable> getNetworkOf(LevelAccessor level, IRedstoneLinkable actor) {
        return networksIn(level).computeIfAbsent(actor.getNetworkKey(), k -> new LinkedHashSet<>());
    }

    public void addToNetwork(LevelAccessor level, IRedstoneLinkable actor) {
        getNetworkOf(level, actor).add(actor);
        updateNetworkOf(level, actor);
    }

    // The actor leaves the network of the key it has now, which is then recomputed (or dropped once
    // empty); a network that it joined under an earlier key keeps it.
    public void removeFromNetwork(LevelAccessor level, IRedstoneLinkable actor) {
        Set<IRedstoneLinkable> network = getNetworkOf(level, actor);
        network.remove(actor);
        if (network.isEmpty()) networksIn(level).remove(actor.getNetworkKey());
        else updateNetwork(network);
    }

    public void updateNetworkOf(LevelAccessor level, IRedstoneLinkable actor) {
        Set<IRedstoneLinkable> network = networksIn(level).get(actor.getNetworkKey());
        if (network != null) updateNetwork(network);
    }

    private static void updateNetwork(Set<IRedstoneLinkable> network) {
        network.removeIf(member -> !member.isAlive());
        int power = 0;
        for (IRedstoneLinkable member : network)
            power = Math.max(power, member.getTransmittedStrength());
        for (IRedstoneLinkable member : List.copyOf(network))
            if (member.isListening()) member.setReceivedStrength(power);
    }

    // A frequency: the item of a link slot. Equal for the same item; all empty slots share EMPTY.
    public static class Frequency {
        public static final Frequency EMPTY = new Frequency(ItemStack.EMPTY);
        private final Item item;

        private Frequency(ItemStack stack) {
            this.item = stack.getItem();
        }

        public static Frequency of(ItemStack stack) {
            return stack.isEmpty() ? EMPTY : new Frequency(stack);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Frequency f && Objects.equals(f.item, item);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(item);
        }

        @Override
        public String toString() {
            return "Frequency[" + item + "]";
        }
    }
}
