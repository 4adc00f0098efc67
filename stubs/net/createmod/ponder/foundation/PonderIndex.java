// Stand-in for Ponder's PonderIndex (net.createmod.ponder.foundation.PonderIndex): adding a plugin
// runs its scene and tag registration at once; the storyboards and tags are recorded here.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.createmod.ponder.api.registration.MultiTagBuilder;
import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.createmod.ponder.api.registration.StoryBoardEntry;
import net.createmod.ponder.api.registration.TagBuilder;
import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class PonderIndex {
    private static final List<StoryBoardEntry> STORY_BOARDS = new ArrayList<>();
    private static final Map<ResourceLocation, PonderTag> TAGS = new LinkedHashMap<>();

    public static void addPlugin(PonderPlugin plugin) {
        plugin.registerScenes(new SceneHelper<>(plugin.getModId(), Function.identity()));
        plugin.registerTags(new TagHelper());
    }

    // Host side: the storyboards by item/block id, the tags by id.
    public static List<StoryBoardEntry> getStoryBoards() {
        return Collections.unmodifiableList(STORY_BOARDS);
    }

    public static List<StoryBoardEntry> getStoryBoards(ResourceLocation component) {
        return STORY_BOARDS.stream().filter(e -> e.component().equals(component)).toList();
    }

    public static Map<ResourceLocation, PonderTag> getTags() {
        return Collections.unmodifiableMap(TAGS);
    }

    private record SceneHelper<T>(String modId, Function<T, ResourceLocation> keyGen)
            implements PonderSceneRegistrationHelper<T> {
        @Override
        public <S> PonderSceneRegistrationHelper<S> withKeyFunction(Function<S, T> keyGen) {
            return new SceneHelper<>(modId, keyGen.andThen(this.keyGen));
        }

        @Override
        public StoryBoardEntry addStoryBoard(T component, String schematicPath, PonderStoryBoard storyBoard,
                                             ResourceLocation... tags) {
            StoryBoardEntry entry = new StoryBoardEntry(keyGen.apply(component),
                    ResourceLocation.fromNamespaceAndPath(modId, schematicPath), storyBoard, List.copyOf(Arrays.asList(tags)));
            STORY_BOARDS.add(entry);
            return entry;
        }
    }

    private static PonderTag tag(ResourceLocation id) {
        return TAGS.computeIfAbsent(id, PonderTag::new);
    }

    private static ResourceLocation itemId(ItemLike item) {
        return BuiltInRegistries.ITEM.getKey(item.asItem());
    }

    private static final class TagHelper implements PonderTagRegistrationHelper<ResourceLocation> {
        @Override
        public TagBuilder registerTag(ResourceLocation location) {
            PonderTag tag = tag(location);
            return new TagBuilder() {
                @Override
                public TagBuilder title(String title) {
                    // The title is dropped in this stub, while Ponder keeps it as the default
                    // English entry for the tag's title; here the title comes only from the
                    // language file, through PonderTag.getTitle.
                    return this;
                }

                @Override
                public TagBuilder description(String description) {
                    // The description is dropped in this stub, while Ponder keeps it as the
                    // default English entry for the tag's description; here it comes only from the
                    // language file, through PonderTag.getDescription.
                    return this;
                }

                @Override
                public TagBuilder addToIndex() {
                    tag.inIndex = true;
                    return this;
                }

                @Override
                public TagBuilder item(ItemLike item, boolean useAsIcon, boolean useAsMainItem) {
                    // useAsMainItem is ignored in this stub, unlike Ponder, which makes the item
                    // the tag's main item; only useAsIcon has an effect here.
                    if (useAsIcon) tag.icon = itemId(item);
                    return this;
                }

                @Override
                public void register() {
                    tag.registered = true;
                }
            };
        }

        @Override
        public MultiTagBuilder.Tag<ResourceLocation> addToTag(ResourceLocation id) {
            PonderTag tag = tag(id);
            return new MultiTagBuilder.Tag<>() {
                @Override
                public MultiTagBuilder.Tag<ResourceLocation> add(ResourceLocation component) {
                    tag.items.add(component);
                    return this;
                }
            };
        }
    }
}
