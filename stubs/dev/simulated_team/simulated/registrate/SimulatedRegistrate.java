// Stand-in for Simulated's SimulatedRegistrate (dev.simulated_team.simulated.registrate.SimulatedRegistrate):
// lists a mod's items under a section id; the sections and their items are recorded here.
package dev.simulated_team.simulated.registrate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class SimulatedRegistrate {
    private static final Map<ResourceLocation, List<ResourceLocation>> SECTIONS = new LinkedHashMap<>();
    private final ResourceLocation section;

    public SimulatedRegistrate(ResourceLocation section, String modId) {
        this.section = section;
        SECTIONS.computeIfAbsent(section, s -> new ArrayList<>());
    }

    public void addExtraItem(ResourceLocation item) {
        List<ResourceLocation> items = SECTIONS.get(section);
        if (!items.contains(item)) items.add(item);
    }

    // Host side: the sections and their items, in the order added.
    public static Map<ResourceLocation, List<ResourceLocation>> sections() {
        return Collections.unmodifiableMap(SECTIONS);
    }
}
