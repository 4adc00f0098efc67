// Stand-in for Ponder's PonderSceneBuilder (net.createmod.ponder.foundation.PonderSceneBuilder): the
// scene builder a storyboard programs. Host side: each instruction is recorded as one line of text
// (texts with their content, controls, effects, world instructions, idle ticks), and block entity
// changes are applied at once to the scene's level (a client-side level, as Ponder's is), as a scene
// played to its end shows them. Schematics are not written: a run places its blocks itself. The header
// and the texts are shown as Ponder shows them, by their lang keys (<namespace>.ponder.<scene>.header
// and .text_<n>, n counting from 1) through the language file; a missing key shows as the key.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.InputElementBuilder;
import net.createmod.ponder.api.element.TextElementBuilder;
import net.createmod.ponder.api.scene.EffectInstructions;
import net.createmod.ponder.api.scene.OverlayInstructions;
import net.createmod.ponder.api.scene.PositionUtil;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.createmod.ponder.api.scene.SelectionUtil;
import net.createmod.ponder.api.scene.VectorUtil;
import net.createmod.ponder.api.scene.WorldInstructions;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public class PonderSceneBuilder implements SceneBuilder, WorldInstructions, OverlayInstructions, EffectInstructions {
    public final Level level = new Level(true) {};
    public final List<String> instructions = new ArrayList<>();
    private final String namespace;
    private String sceneId;
    private int texts;

    // Host side: a scene of the storyboards that the namespace's plugin registered.
    public PonderSceneBuilder(String namespace) {
        this.namespace = namespace;
    }
    public final SceneBuildingUtil util = new SceneBuildingUtil() {
        @Override
        public PositionUtil grid() {
            return BlockPos::new;
        }

        @Override
        public SelectionUtil select() {
            return Position::new;
        }

        @Override
        public VectorUtil vector() {
            return (pos, face) -> Vec3.atCenterOf(pos).add(Vec3.atLowerCornerOf(face.getNormal()).scale(0.5));
        }
    };

    private record Position(BlockPos pos) implements Selection {
    }

    private int add(Object... parts) {
        StringBuilder line = new StringBuilder();
        for (Object part : parts)
            line.append(line.isEmpty() ? "" : " ").append(part instanceof BlockPos p ? p.getX() + "," + p.getY() + "," + p.getZ() : part);
        instructions.add(line.toString());
        return instructions.size() - 1;
    }

    private void append(int line, Object part) {
        instructions.set(line, instructions.get(line) + " " + part);
    }

    private String shown(String key) {
        return '"' + Language.getInstance().getOrDefault(namespace + ".ponder." + sceneId + "." + key) + '"';
    }

    @Override
    public void title(String sceneId, String title) {
        this.sceneId = sceneId;
        // The title argument is ignored in this stub, while Ponder records it as the default
        // English entry for the header key; here the header shown comes only from the language
        // file.
        add("title", sceneId, shown("header"));
    }

    @Override
    public void configureBasePlate(int xOffset, int zOffset, int basePlateSize) {
        add("basePlate", xOffset, zOffset, basePlateSize);
    }

    @Override
    public void showBasePlate() {
        add("showBasePlate");
    }

    @Override
    public void idle(int ticks) {
        add("idle", ticks);
    }

    @Override
    public void markAsFinished() {
        add("finished");
    }

    @Override
    public WorldInstructions world() {
        return this;
    }

    @Override
    public OverlayInstructions overlay() {
        return this;
    }

    @Override
    public EffectInstructions effects() {
        return this;
    }

    @Override
    public void showSection(Selection selection, Direction fadeInDirection) {
        add("showSection", ((Position) selection).pos(), fadeInDirection);
    }

    @Override
    public <T extends BlockEntity> void modifyBlockEntity(BlockPos position, Class<T> beType, Consumer<T> entityCallBack) {
        add("modifyBlockEntity", position, beType.getSimpleName());
        BlockEntity be = level.getBlockEntity(position);
        if (beType.isInstance(be)) entityCallBack.accept(beType.cast(be));
    }

    @Override
    public TextElementBuilder showText(int duration) {
        int line = add("text", duration);
        return new TextElementBuilder() {
            private TextElementBuilder with(Object part) {
                append(line, part);
                return this;
            }

            @Override
            public TextElementBuilder colored(PonderPalette color) {
                return with(color);
            }

            @Override
            public TextElementBuilder pointAt(Vec3 vec) {
                return with("at " + vec);
            }

            @Override
            public TextElementBuilder text(String defaultText) {
                // defaultText is ignored in this stub, while Ponder records it as the default
                // English entry for the text's key; here only the language file gives the text
                // shown.
                return with(shown("text_" + ++texts));
            }

            @Override
            public TextElementBuilder placeNearTarget() {
                return with("nearTarget");
            }

            @Override
            public TextElementBuilder attachKeyFrame() {
                return with("keyFrame");
            }
        };
    }

    @Override
    public InputElementBuilder showControls(Vec3 sceneSpace, Pointing direction, int duration) {
        int line = add("controls", duration, direction, "at " + sceneSpace);
        return new InputElementBuilder() {
            @Override
            public InputElementBuilder withItem(ItemStack stack) {
                append(line, "item " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
                return this;
            }

            @Override
            public InputElementBuilder rightClick() {
                append(line, "rightClick");
                return this;
            }
        };
    }

    @Override
    public void showCenteredScrollInput(BlockPos pos, Direction side, int duration) {
        add("scrollInput", duration, pos, side);
    }

    @Override
    public void indicateSuccess(BlockPos pos) {
        add("indicateSuccess", pos);
    }

    @Override
    public void indicateRedstone(BlockPos pos) {
        add("indicateRedstone", pos);
    }
}
