/*
 * Loads the mod, checks that the cockpit-instruments ponder tag and its three storyboards are
 * registered, then runs each storyboard on a freshly placed block. run() places the block at AT,
 * lets the caller adjust its block entity, and then programs the storyboard. Programming records
 * each step as a text line in scene.instructions and changes the blocks in scene.level.
 * assertScene and texts read those lines back: the first line must be the title and the last
 * "finished", quoted texts are cut out, and idle lines are summed into ticks. After each run the
 * test reads the final state of the block entity.
 */
package com.belrilor.createaviation.ponder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrilor.createaviation.ModLoading;
import com.belrilor.createaviation.content.control.ControlStickBlockEntity;
import com.belrilor.createaviation.content.instrument.ArtificialHorizonBlockEntity;
import com.belrilor.createaviation.content.instrument.HorizonPanelType;
import com.belrilor.createaviation.content.instrument.SpeedMeterBlockEntity;
import com.belrilor.createaviation.registry.CABlocks;

import java.util.List;
import java.util.function.Consumer;

import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.PonderSceneBuilder;
import net.createmod.ponder.foundation.PonderTag;
import net.createmod.ponder.api.registration.StoryBoardEntry;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.registries.DeferredBlock;

import org.junit.jupiter.api.Test;

class PonderScenesTest {
    /**
     * The one position where every scene's block is placed and later read back, so each run checks
     * its own block entity.
     */
    private static final BlockPos AT = new BlockPos(1, 1, 1);

    @Test
    void clientSetupFilesTheCockpitScenesAndEachStoryboardRunsOnItsBlock() {
        // Must run before any CABlocks or PonderIndex read, because the assertions below expect
        // the registrations it sets off.
        ModLoading.ensureLoaded();
        // Order matters: this list is compared with equals to both the tag's items and the
        // storyboards, so registration must go airspeed meter, horizon, then stick.
        List<ResourceLocation> blocks = List.of(CABlocks.AIRSPEED_METER.getId(), CABlocks.ARTIFICIAL_HORIZON.getId(),
                CABlocks.CONTROL_STICK.getId());
        PonderTag tag = PonderIndex.getTags().get(CAPonderPlugin.COCKPIT_INSTRUMENTS);
        // The tag's title and description, and the scenes' headers and texts, come from en_us.json.
        assertEquals(List.of("Cockpit Instruments", "Gauges and indicators for Sable / Aeronautics vehicles"),
                List.of(tag.getTitle(), tag.getDescription()));
        assertTrue(tag.isRegistered() && tag.isInIndex());
        assertEquals(CABlocks.AIRSPEED_METER.getId(), tag.getIcon());
        assertEquals(blocks, tag.getItems());
        List<StoryBoardEntry> boards = PonderIndex.getStoryBoards();
        assertEquals(blocks, boards.stream().map(StoryBoardEntry::component).toList());
        // Each storyboard carries exactly one tag, the cockpit one.
        boards.forEach(e -> assertEquals(List.of(CAPonderPlugin.COCKPIT_INSTRUMENTS), e.tags()));

        // A no-op consumer, so the meter scene starts from the default block entity.
        PonderSceneBuilder scene = run(CABlocks.AIRSPEED_METER, be -> {});
        // Six text lines, and idle instructions that add up to 660 ticks.
        assertScene(scene, "airspeed_meter \"Reading vehicle airspeed\"", 6, 660);
        assertTrue(texts(scene).get(5).startsWith("Max 100 m/s at the same 10"));
        assertTrue(scene.instructions.contains("scrollInput 60 1,1,1 north"));
        assertTrue(scene.instructions.stream().anyMatch(l -> l.startsWith("controls 60 RIGHT") && l.endsWith("rightClick item create:wrench")));
        // The last change: max 100 at 10 m/s, a dial at 0.1.
        SpeedMeterBlockEntity meter = (SpeedMeterBlockEntity) scene.level.getBlockEntity(AT);
        assertEquals(100, meter.getMaxAirspeed());
        assertEquals(10f, meter.getAirspeed());
        assertEquals(0.1f, meter.dialTarget, 1e-6f);

        scene = run(CABlocks.ARTIFICIAL_HORIZON, be -> {});
        assertScene(scene, "artificial_horizon \"Reading attitude and climb\"", 7, 803);
        assertTrue(texts(scene).get(1).startsWith("Right-click with Vintage, Green, or Modern Horizon"));
        ArtificialHorizonBlockEntity horizon = (ArtificialHorizonBlockEntity) scene.level.getBlockEntity(AT);
        assertEquals(HorizonPanelType.MODERN, horizon.getPanelType());
        assertTrue(horizon.isForceReading());
        // Ponder's level is client-side: the vintage and the modern install each puffed 10 particles.
        assertEquals(20, scene.level.addedParticles.size());

        // Tilts the stick to (5, 5) before the scene runs, so a final reading of (0, 0) shows that
        // the storyboard itself levels the stick.
        scene = run(CABlocks.CONTROL_STICK, be -> ((ControlStickBlockEntity) be).setDisplayedTilt(5, 5));
        assertScene(scene, "control_stick \"Pilot input and redstone links\"", 2, 245);
        ControlStickBlockEntity stick = (ControlStickBlockEntity) scene.level.getBlockEntity(AT);
        assertEquals(List.of(0, 0), List.of(stick.tiltX, stick.tiltY));
    }

    /** Places the storyboard's block at (1, 1, 1), hands its block entity to {@code before}, then runs it. */
    private static PonderSceneBuilder run(DeferredBlock<?> block, Consumer<BlockEntity> before) {
        // Takes the first storyboard for the block; the earlier component check shows there is one
        // per block.
        StoryBoardEntry entry = PonderIndex.getStoryBoards(block.getId()).get(0);
        PonderSceneBuilder scene = new PonderSceneBuilder(entry.schematicLocation().getNamespace());
        // Flag 3 is Minecraft's update-neighbours plus send-to-clients; placing the block here
        // creates the block entity that the consumer and the later casts expect.
        scene.level.setBlock(AT, block.get().defaultBlockState(), 3);
        before.accept(scene.level.getBlockEntity(AT));
        // Only this call fills scene.instructions and moves scene.level to the scene's final
        // state.
        entry.board().program(scene, scene.util);
        return scene;
    }

    private static void assertScene(PonderSceneBuilder scene, String title, int texts, int idleTicks) {
        List<String> lines = scene.instructions;
        assertEquals("title " + title, lines.get(0));
        assertEquals("finished", lines.get(lines.size() - 1));
        assertEquals(texts, texts(scene).size());
        // Fails when a text is still a raw translation key, which means it had no entry; the
        // message lists all texts.
        assertTrue(texts(scene).stream().noneMatch(t -> t.startsWith("createaviation.ponder.")), texts(scene).toString());
        // Each idle line is "idle " followed by a tick count, so substring(5) leaves the number;
        // for example, "idle 60" adds 60.
        assertEquals(idleTicks, lines.stream().filter(l -> l.startsWith("idle "))
                .mapToInt(l -> Integer.parseInt(l.substring(5))).sum());
    }

    /**
     * Keeps what lies between a line's first and last double quote, so any quotes inside the text
     * stay in it.
     */
    private static List<String> texts(PonderSceneBuilder scene) {
        return scene.instructions.stream().filter(l -> l.startsWith("text "))
                .map(l -> l.substring(l.indexOf('"') + 1, l.lastIndexOf('"'))).toList();
    }
}
