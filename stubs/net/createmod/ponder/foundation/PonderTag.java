// Stand-in for Ponder's PonderTag (net.createmod.ponder.foundation.PonderTag): a registered tag: id,
// title and description (by their lang keys <namespace>.ponder.tag.<path> and .description, through the
// language file), icon, whether it is in the index, and the items/blocks in it.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;

public class PonderTag {
    private final ResourceLocation id;
    ResourceLocation icon;
    boolean inIndex;
    boolean registered;
    final List<ResourceLocation> items = new ArrayList<>();

    public PonderTag(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() { return id; }

    public String getTitle() { return Language.getInstance().getOrDefault(id.getNamespace() + ".ponder.tag." + id.getPath()); }

    public String getDescription() { return Language.getInstance().getOrDefault(id.getNamespace() + ".ponder.tag." + id.getPath() + ".description"); }

    public ResourceLocation getIcon() { return icon; }

    public boolean isInIndex() { return inIndex; }

    public boolean isRegistered() { return registered; }

    public List<ResourceLocation> getItems() { return items; }
}
