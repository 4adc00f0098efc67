// Stand-in for Ponder's PonderTag (net.createmod.ponder.foundation.PonderTag): a registered tag: id,
// title, icon, whether it is in the index, and the items/blocks in it.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class PonderTag {
    private final ResourceLocation id;
    String title;
    ResourceLocation icon;
    boolean inIndex;
    boolean registered;
    final List<ResourceLocation> items = new ArrayList<>();

    public PonderTag(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() { return id; }

    public String getTitle() { return title; }

    public ResourceLocation getIcon() { return icon; }

    public boolean isInIndex() { return inIndex; }

    public boolean isRegistered() { return registered; }

    public List<ResourceLocation> getItems() { return items; }
}
