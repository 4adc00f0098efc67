/*
 * Scripts the Ponder scenes for the airspeed meter, the artificial horizon and the control stick,
 * which CAPonderPlugin registers by method reference. Each scene wraps Ponder's builder in
 * Create's CreateSceneBuilder and shows a 3-wide base plate with a single block at (1,1,1). It
 * then steps through text overlays, control hints and direct edits to that block's entity through
 * its displayed-value setters. Idle calls set the pacing in ticks, so every step appears after the
 * idles before it have run out. Each scene ends with markAsFinished.
 */
package com.belrilor.createaviation.ponder;

import com.belrilor.createaviation.content.control.ControlStickBlockEntity;
import com.belrilor.createaviation.content.instrument.ArtificialHorizonBlockEntity;
import com.belrilor.createaviation.content.instrument.HorizonPanelType;
import com.belrilor.createaviation.content.instrument.SpeedMeterBlockEntity;
import com.belrilor.createaviation.registry.CAItems;
import com.simibubi.create.AllItems;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Static holder for the scene methods; the private constructor keeps it from being instantiated.
 */
public final class CAPonderScenes {

    private CAPonderScenes() {}

    /**
     * Shows the needle sweeping at a full scale of 40, then shows how the Max Airspeed setting
     * changes where the same reading of 10 sits on the dial.
     */
    public static void airspeedMeter(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        scene.title("airspeed_meter", "Reading vehicle airspeed");
        scene.configureBasePlate(0, 0, 3);
        scene.showBasePlate();
        scene.idle(10);

        BlockPos meter = util.grid().at(1, 1, 1);
        scene.world().showSection(util.select().position(meter), Direction.DOWN);
        scene.idle(15);

        // Every text, control hint and scroll hint in this scene points at the block's north
        // surface.
        Vec3 face = util.vector().blockSurface(meter, Direction.NORTH);

        // Starts the dial from a known state, with a max of 40 and a reading of 0 at fraction 0,
        // before the first text appears.
        scene.world().modifyBlockEntity(meter, SpeedMeterBlockEntity.class, be -> {
            be.setMaxAirspeed(40);
            be.snapDisplayedReading(0f, 0f);
        });
        // Text shown for 70 ticks and followed by idle(80) leaves a 10-tick gap before the next
        // step; the scenes repeat this pattern.
        scene.overlay().showText(70)
                .text("The Airspeed Meter is a cockpit instrument. "
                        + "Place it on a Sable vehicle facing the crew.")
                .attachKeyFrame()
                .pointAt(face)
                .placeNearTarget();
        scene.idle(80);

        scene.overlay().showText(70)
                .text("As the vehicle speeds up, the needle sweeps the dial.")
                .attachKeyFrame()
                .colored(PonderPalette.GREEN)
                .pointAt(face)
                .placeNearTarget();
        scene.idle(80);

        // The second argument is the reading divided by the current max of 40, so the four steps
        // place the needle at 8→0.2, 16→0.4, 26→0.65 and 36→0.9, with 25 ticks between steps.
        scene.world().modifyBlockEntity(meter, SpeedMeterBlockEntity.class,
                be -> be.setDisplayedReading(8f, 8f / 40f));
        scene.idle(25);
        scene.world().modifyBlockEntity(meter, SpeedMeterBlockEntity.class,
                be -> be.setDisplayedReading(16f, 16f / 40f));
        scene.effects().indicateSuccess(meter);
        scene.idle(25);
        scene.world().modifyBlockEntity(meter, SpeedMeterBlockEntity.class,
                be -> be.setDisplayedReading(26f, 26f / 40f));
        scene.idle(25);
        scene.world().modifyBlockEntity(meter, SpeedMeterBlockEntity.class,
                be -> be.setDisplayedReading(36f, 36f / 40f));
        scene.effects().indicateRedstone(meter);
        scene.idle(40);

        scene.overlay().showControls(face, Pointing.RIGHT, 60).withItem(AllItems.GOGGLES.asStack());
        scene.idle(10);
        scene.overlay().showText(70)
                .text("Engineer's Goggles show exact airspeed and the dial's Max Airspeed setting.")
                .attachKeyFrame()
                .colored(PonderPalette.MEDIUM)
                .pointAt(face)
                .placeNearTarget();
        scene.idle(80);

        // Puts the dial back at max 40 and snaps it to 10 at fraction 0.25, so the wrench section
        // starts from a fixed reading whatever came before.
        scene.world().modifyBlockEntity(meter, SpeedMeterBlockEntity.class, be -> {
            be.setMaxAirspeed(40);
            be.snapDisplayedReading(10f, 10f / 40f);
        });
        scene.idle(10);

        scene.overlay().showControls(face, Pointing.RIGHT, 60)
                .rightClick()
                .withItem(AllItems.WRENCH.asStack());
        // The scroll hint lasts 60 ticks on the north face, matching the length of the wrench hint
        // shown with it.
        scene.overlay().showCenteredScrollInput(meter, Direction.NORTH, 60);
        scene.idle(10);
        scene.overlay().showText(80)
                .text("Wrench + scroll sets Max Airspeed — the full-scale value of the dial.")
                .attachKeyFrame()
                .colored(PonderPalette.BLUE)
                .pointAt(face)
                .placeNearTarget();
        scene.idle(90);

        // Lowering the max to 12 while the reading stays at 10 gives a fraction of 10/12 ≈ 0.83,
        // which is the case the red text below describes.
        scene.world().modifyBlockEntity(meter, SpeedMeterBlockEntity.class, be -> {
            be.setMaxAirspeed(12);
            be.setDisplayedReading(10f, 10f / 12f);
        });
        scene.effects().indicateRedstone(meter);
        scene.overlay().showText(70)
                .text("Max 12 m/s while flying at 10 → needle sits in the red.")
                .attachKeyFrame()
                .colored(PonderPalette.RED)
                .pointAt(face)
                .placeNearTarget();
        scene.idle(80);

        scene.overlay().showCenteredScrollInput(meter, Direction.NORTH, 50);
        // Raising the max to 100 at the same reading gives 10/100 = 0.1. The value changes while
        // the scroll hint is showing, so the hint and the result appear together.
        scene.world().modifyBlockEntity(meter, SpeedMeterBlockEntity.class, be -> {
            be.setMaxAirspeed(100);
            be.setDisplayedReading(10f, 10f / 100f);
        });
        scene.effects().indicateSuccess(meter);
        scene.overlay().showText(70)
                .text("Max 100 m/s at the same 10 → needle stays in the green.")
                .attachKeyFrame()
                .colored(PonderPalette.GREEN)
                .pointAt(face)
                .placeNearTarget();
        scene.idle(80);
        scene.markAsFinished();
    }

    /**
     * Shows installing a horizon glass, then the bank display, then the climb display, and ends by
     * swapping to the modern glass.
     */
    public static void artificialHorizon(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        scene.title("artificial_horizon", "Reading attitude and climb");
        scene.configureBasePlate(0, 0, 3);
        scene.showBasePlate();
        scene.idle(10);

        BlockPos gauge = util.grid().at(1, 1, 1);
        scene.world().showSection(util.select().position(gauge), Direction.DOWN);
        scene.idle(15);

        Vec3 face = util.vector().blockSurface(gauge, Direction.NORTH);

        // Resets the gauge to no panel, zero attitude and zero climb, so the first text matches
        // what is shown.
        scene.world().modifyBlockEntity(gauge, ArtificialHorizonBlockEntity.class, be -> {
            be.setPanelType(HorizonPanelType.NONE);
            be.snapDisplayedAttitude(0f, 0f);
            be.snapDisplayedClimb(0f);
        });
        scene.overlay().showText(70)
                .text("The Artificial Horizon starts empty — only the climb bars are visible.")
                .attachKeyFrame()
                .pointAt(face)
                .placeNearTarget();
        scene.idle(80);

        ItemStack vintage = new ItemStack(CAItems.VINTAGE_HORIZON.get());
        scene.overlay().showControls(face, Pointing.RIGHT, 50)
                .rightClick()
                .withItem(vintage);
        scene.idle(20);
        // The panel is installed 20 ticks after the right-click hint appears, so the hint is seen
        // before the result.
        scene.world().modifyBlockEntity(gauge, ArtificialHorizonBlockEntity.class,
                be -> be.setPanelType(HorizonPanelType.VINTAGE));
        scene.effects().indicateSuccess(gauge);
        scene.idle(10);
        scene.overlay().showText(70)
                .text("Right-click with Vintage, Green, or Modern Horizon to install the sky / ground glass.")
                .attachKeyFrame()
                .colored(PonderPalette.BLUE)
                .pointAt(face)
                .placeNearTarget();
        scene.idle(80);

        scene.overlay().showText(70)
                .text("When the vehicle banks, the horizon glass rotates smoothly to stay world-level.")
                .attachKeyFrame()
                .colored(PonderPalette.GREEN)
                .pointAt(face)
                .placeNearTarget();
        scene.idle(15);

        // Bank angles are given in radians as the second argument, with the first argument held at
        // 0: 35° ≈ 0.611 rad here, then −40° ≈ −0.698 rad to bank the other way, with 45 ticks at
        // each angle.
        float bankRight = (float) Math.toRadians(35);
        scene.world().modifyBlockEntity(gauge, ArtificialHorizonBlockEntity.class,
                be -> be.setDisplayedAttitude(0f, bankRight));
        scene.idle(45);

        float bankLeft = (float) Math.toRadians(-40);
        scene.world().modifyBlockEntity(gauge, ArtificialHorizonBlockEntity.class,
                be -> be.setDisplayedAttitude(0f, bankLeft));
        scene.idle(45);

        scene.world().modifyBlockEntity(gauge, ArtificialHorizonBlockEntity.class,
                be -> be.setDisplayedAttitude(0f, 0f));
        scene.idle(45);

        scene.overlay().showText(70)
                .text("The glass stays level with the world — it does not tip over with the craft.")
                .attachKeyFrame()
                .colored(PonderPalette.MEDIUM)
                .pointAt(face)
                .placeNearTarget();
        scene.idle(15);

        // The largest bank in the scene is 50° ≈ 0.873 rad. It is held for 40 ticks and then
        // returned to level.
        float bankMax = (float) Math.toRadians(50);
        scene.world().modifyBlockEntity(gauge, ArtificialHorizonBlockEntity.class,
                be -> be.setDisplayedAttitude(0f, bankMax));
        scene.idle(40);
        scene.world().modifyBlockEntity(gauge, ArtificialHorizonBlockEntity.class,
                be -> be.setDisplayedAttitude(0f, 0f));
        scene.idle(45);

        scene.overlay().showText(75)
                .text("The pitch bars follow climb rate: up when rising, down when sinking, centered when level.")
                .attachKeyFrame()
                .colored(PonderPalette.GREEN)
                .pointAt(face)
                .placeNearTarget();
        scene.idle(15);

        // The sign of the climb value picks the direction the text describes: 0.85 is rising, −0.9
        // is sinking and 0 is centered. Each value is held for 45 ticks.
        scene.world().modifyBlockEntity(gauge, ArtificialHorizonBlockEntity.class,
                be -> be.setDisplayedClimb(0.85f));
        scene.effects().indicateSuccess(gauge);
        scene.idle(45);

        scene.world().modifyBlockEntity(gauge, ArtificialHorizonBlockEntity.class,
                be -> be.setDisplayedClimb(-0.9f));
        scene.effects().indicateRedstone(gauge);
        scene.idle(45);

        scene.world().modifyBlockEntity(gauge, ArtificialHorizonBlockEntity.class,
                be -> be.setDisplayedClimb(0f));
        scene.idle(45);

        scene.overlay().showControls(face, Pointing.RIGHT, 55).withItem(AllItems.GOGGLES.asStack());
        scene.idle(10);
        scene.overlay().showText(70)
                .text("Engineer's Goggles show attitude, bank, climb rate, and which glass is installed.")
                .attachKeyFrame()
                .colored(PonderPalette.MEDIUM)
                .pointAt(face)
                .placeNearTarget();
        scene.idle(80);

        // The hint shows the modern glass in hand, while the text explains empty-hand removal. The
        // state changes below play out both: NONE, then MODERN 20 ticks later.
        scene.overlay().showControls(face, Pointing.RIGHT, 45)
                .rightClick()
                .withItem(new ItemStack(CAItems.MODERN_HORIZON.get()));
        scene.idle(8);
        scene.overlay().showText(55)
                .text("Empty-hand right-click removes the glass. Swap styles anytime.")
                .attachKeyFrame()
                .pointAt(face)
                .placeNearTarget();
        scene.idle(30);

        scene.world().modifyBlockEntity(gauge, ArtificialHorizonBlockEntity.class,
                be -> be.setPanelType(HorizonPanelType.NONE));
        scene.idle(20);
        scene.world().modifyBlockEntity(gauge, ArtificialHorizonBlockEntity.class,
                be -> be.setPanelType(HorizonPanelType.MODERN));
        scene.effects().indicateSuccess(gauge);
        scene.idle(40);
        scene.markAsFinished();
    }

    /**
     * Introduces the stick, shows two tilts in opposite directions, shows the wrench hint for its
     * settings, and then returns the stick to center.
     */
    public static void controlStick(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        scene.title("control_stick", "Pilot input and redstone links");
        scene.configureBasePlate(0, 0, 3);
        scene.showBasePlate();
        scene.idle(10);

        BlockPos stick = util.grid().at(1, 1, 1);
        scene.world().showSection(util.select().position(stick), Direction.DOWN);
        scene.idle(15);

        Vec3 face = util.vector().blockSurface(stick, Direction.NORTH);
        scene.overlay().showText(70)
                .text("The Control Stick is a floor-mounted pilot input. Right-click to take control.")
                .attachKeyFrame()
                .pointAt(face)
                .placeNearTarget();
        scene.idle(80);

        // setDisplayedTilt takes two integer tilts. The pair (10, 8) is followed 20 ticks later by
        // (−12, −6), so both axes flip sign.
        scene.world().modifyBlockEntity(stick, ControlStickBlockEntity.class,
                be -> be.setDisplayedTilt(10, 8));
        scene.idle(20);
        scene.world().modifyBlockEntity(stick, ControlStickBlockEntity.class,
                be -> be.setDisplayedTilt(-12, -6));
        scene.effects().indicateSuccess(stick);
        scene.idle(40);

        scene.overlay().showControls(face, Pointing.RIGHT, 60).withItem(AllItems.WRENCH.asStack());
        scene.overlay().showText(70)
                .text("Wrench to configure mouse/keyboard control, sensitivity, and redstone link channels.")
                .attachKeyFrame()
                .pointAt(face)
                .placeNearTarget();
        scene.idle(80);
        // Centers the stick at (0, 0) before the scene is marked finished.
        scene.world().modifyBlockEntity(stick, ControlStickBlockEntity.class,
                be -> be.setDisplayedTilt(0, 0));
        scene.markAsFinished();
    }

    /** Alias for {@link #airspeedMeter}. */
    @Deprecated
    public static void speedMeter(SceneBuilder builder, SceneBuildingUtil util) {
        // Delegates with the same arguments, so it builds the identical scene under the same
        // airspeed_meter title id.
        airspeedMeter(builder, util);
    }
}
