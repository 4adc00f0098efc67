// Stand-in for Ponder's StoryBoardEntry (net.createmod.ponder.api.registration.StoryBoardEntry): a
// registered storyboard: the item/block it belongs to, its schematic, its function and its tags.
package net.createmod.ponder.api.registration;

import java.util.List;

import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.minecraft.resources.ResourceLocation;

public record StoryBoardEntry(ResourceLocation component, ResourceLocation schematicLocation, PonderStoryBoard board,
                              List<ResourceLocation> tags) {
}
