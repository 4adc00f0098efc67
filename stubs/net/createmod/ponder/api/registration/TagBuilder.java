// Stand-in for Ponder's TagBuilder (net.createmod.ponder.api.registration.TagBuilder): builds a tag's
// title, description, icon item and index entry; register() records it.
package net.createmod.ponder.api.registration;

import net.minecraft.world.level.ItemLike;

public interface TagBuilder {
    TagBuilder title(String title);

    TagBuilder description(String description);

    TagBuilder addToIndex();

    TagBuilder item(ItemLike item, boolean useAsIcon, boolean useAsMainItem);

    void register();
}
