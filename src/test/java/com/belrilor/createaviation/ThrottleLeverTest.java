package com.belrilor.createaviation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrilor.createaviation.client.CAPartialModels;
import com.belrilor.createaviation.content.throttle.ThrottleChannel;
import com.belrilor.createaviation.content.throttle.ThrottleLeverBlock;
import com.belrilor.createaviation.content.throttle.ThrottleLeverBlockEntity;
import com.belrilor.createaviation.content.throttle.client.ThrottleLeverAnglesScreen;
import com.belrilor.createaviation.content.throttle.client.ThrottleLeverConfigScreen;
import com.belrilor.createaviation.content.throttle.client.ThrottleLeverControlScreen;
import com.belrilor.createaviation.content.throttle.client.ThrottleLeverLinksScreen;
import com.belrilor.createaviation.registry.CAItems;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllItems;
import com.simibubi.create.foundation.gui.widget.IconButton;
import com.simibubi.create.foundation.gui.widget.ScrollInput;
import com.simibubi.create.foundation.gui.widget.SelectionScrollInput;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The throttle lever's jobs, each played through the stand-in game. */
class ThrottleLeverTest {
    static final BlockPos POS = new BlockPos(0, 0, 2);

    static ThrottleLeverBlockEntity placeLever(TestGame game) {
        game.place(CAItems.THROTTLE_LEVER.get(), POS);
        return (ThrottleLeverBlockEntity) game.level.getBlockEntity(POS);
    }

    static void keys(TestGame game, boolean down, int... keys) {
        for (int key : keys) game.key(key, down);
    }

    /** The part's pose relative to the base's: the direction that the part's +X points to. */
    static Vector3f partX(List<BufferBuilder.DrawnModel> drawn, int part) {
        return new Matrix4f(drawn.get(0).pose()).invert().mul(drawn.get(part).pose()).transformDirection(new Vector3f(1, 0, 0));
    }

    @Test
    void operate() {
        TestGame game = new TestGame();
        ThrottleLeverBlockEntity lever = placeLever(game);
        var clientLever = (ThrottleLeverBlockEntity) game.mc.level.getBlockEntity(POS);
        assertEquals(Direction.SOUTH, lever.getBlockState().getValue(ThrottleLeverBlock.FACING));
        // each channel keyed by its own dye in its first slot, with a receiver on that pair
        var dyes = List.of(Items.WHITE_DYE, Items.ORANGE_DYE, Items.MAGENTA_DYE, Items.LIGHT_BLUE_DYE,
                Items.YELLOW_DYE, Items.LIME_DYE, Items.PINK_DYE);
        var receivers = new TestGame.Receiver[7];
        for (int i = 0; i < 7; i++) {
            lever.setItem(2 * i, new ItemStack(dyes.get(i)));
            receivers[i] = game.receiver(new ItemStack(dyes.get(i)), ItemStack.EMPTY);
        }

        game.use(POS);
        assertInstanceOf(ThrottleLeverControlScreen.class, game.mc.screen);
        game.tick(1);
        assertTrue(lever.isControlledBy(game.serverPlayer));

        // each key going down toggles once, however long it is held; F again toggles the flaps back
        int[] toggles = {GLFW.GLFW_KEY_F, GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_G, GLFW.GLFW_KEY_C, GLFW.GLFW_KEY_Z, GLFW.GLFW_KEY_X};
        keys(game, true, toggles);
        game.tick(2);
        keys(game, false, toggles);
        game.tick(1);
        game.key(GLFW.GLFW_KEY_F, true);
        game.tick(1);
        game.key(GLFW.GLFW_KEY_F, false);

        // sensitivity 30: W adds 0.05 a tick, S takes it away, and with neither the spring pulls 0.0425
        game.key(GLFW.GLFW_KEY_W, true);
        game.tick(4);
        game.key(GLFW.GLFW_KEY_W, false);
        assertEquals(0.2f, lever.throttle, 1e-5);
        game.key(GLFW.GLFW_KEY_S, true);
        game.tick(1);
        game.key(GLFW.GLFW_KEY_S, false);
        game.tick(1);
        assertEquals(0.1075f, lever.throttle, 1e-5);
        assertEquals(List.of(false, true, true, true, true, true),
                List.of(lever.flaps, lever.spoiler, lever.park, lever.gear, lever.button1, lever.button2));
        // THROTTLE, FLAPS, SPOILER, PARK, BUTTON_1, BUTTON_2, GEAR
        assertEquals(List.of(2, 0, 15, 15, 15, 15, 15), Arrays.stream(receivers).map(r -> r.power).toList());
        assertTrue(game.mc.render(1f).strings().contains("11%"));

        // the parts ease toward their targets; the renderer draws the base and the seven parts at those angles
        float spoiler = clientLever.getSpoilerAnim(1f), park = clientLever.getParkAnim(1f), gear = clientLever.getGearAnim(1f);
        assertTrue(spoiler < 0 && spoiler > -35 && park > 0 && park < 45 && gear < 35 && gear > -35, spoiler + " " + park + " " + gear);
        BufferBuilder vb = new BufferBuilder();
        BlockEntityRenderers.getRenderer(clientLever).render(clientLever, 1f, new PoseStack(), type -> vb, 0xF000F0, 0);
        var drawn = vb.drawn();
        assertEquals(List.of(CAPartialModels.THROTTLE_LEVER_BASE, CAPartialModels.THROTTLE_LEVER_THROTTLE,
                CAPartialModels.THROTTLE_LEVER_FLAPS, CAPartialModels.THROTTLE_LEVER_SPOILER, CAPartialModels.THROTTLE_LEVER_PARK,
                CAPartialModels.THROTTLE_LEVER_GEAR, CAPartialModels.THROTTLE_LEVER_BUTTON_1, CAPartialModels.THROTTLE_LEVER_BUTTON_2)
                .stream().map(m -> m.modelLocation()).toList(), drawn.stream().map(BufferBuilder.DrawnModel::model).toList());
        float[] aboutZ = {clientLever.getThrottleAnim(1f), clientLever.getFlapsAnim(1f), spoiler};
        for (int i = 0; i < 3; i++) {
            Vector3f x = partX(drawn, i + 1);
            assertEquals(aboutZ[i], Math.toDegrees(Math.atan2(x.y, x.x)), 1e-3);
        }
        Vector3f parkX = partX(drawn, 4), gearX = partX(drawn, 5);
        assertEquals(park, Math.toDegrees(Math.atan2(-parkX.z, parkX.x)), 1e-3);
        assertEquals(gear - 90, Math.toDegrees(Math.atan2(gearX.y, gearX.x)), 1e-3);
        Matrix4f button1 = new Matrix4f(drawn.get(0).pose()).invert().mul(drawn.get(6).pose());
        assertEquals(-0.0375f * clientLever.getButton1Anim(1f) / 25, button1.m30(), 1e-5);
        assertTrue(button1.m30() < 0);

        // Escape: the lever is let go and, going back on quit, every control rests; the receivers follow
        game.key(GLFW.GLFW_KEY_ESCAPE, true);
        assertNull(game.mc.screen);
        game.tick(1);
        assertFalse(lever.isControlledBy(game.serverPlayer));
        assertEquals(List.of(0f, false, false, false, false, false, false),
                List.of(lever.throttle, lever.flaps, lever.spoiler, lever.park, lever.gear, lever.button1, lever.button2));
        assertEquals(List.of(0, 0, 0, 0, 0, 0, 0), Arrays.stream(receivers).map(r -> r.power).toList());
    }

    @Test
    void configure() {
        TestGame game = new TestGame();
        ThrottleLeverBlockEntity lever = placeLever(game);
        game.hold(new ItemStack(AllItems.WRENCH.get()));
        game.use(POS);
        assertInstanceOf(ThrottleLeverConfigScreen.class, game.mc.screen);

        // from 20 blocks off the sensitivity change is refused by the server
        game.player.setPos(0, 0, 22);
        game.scroll(game.widgets(ScrollInput.class).get(0), -1);
        game.tick(1);
        assertEquals(30, lever.getSensitivity());
        game.player.setPos(0, 0, 0);

        // back in reach: inverted signal, go back, spring back, hide HUD (each send carries sensitivity 29)
        List<SelectionScrollInput> toggles = game.widgets(SelectionScrollInput.class);
        game.scroll(toggles.get(0), 1);
        game.scroll(toggles.get(1), -1);
        game.scroll(toggles.get(2), -1);
        game.scroll(toggles.get(3), 1);
        game.tick(1);
        assertEquals(List.of(29, true, false, false, true), List.of(lever.getSensitivity(),
                lever.isInvertedSignal(), lever.isGoBackOnQuit(), lever.isSpringBack(), lever.isHideHud()));

        // the angles button: throttle one degree more, buttons one less
        game.click(game.widgets(IconButton.class).get(0));
        assertInstanceOf(ThrottleLeverAnglesScreen.class, game.mc.screen);
        List<ScrollInput> angles = game.widgets(ScrollInput.class);
        game.scroll(angles.get(0), 1);
        game.scroll(angles.get(5), -1);
        game.tick(1);
        assertEquals(List.of(41, 35, 35, 45, 35, 24), List.of(lever.getThrottleMaxAngle(), lever.getFlapsMaxAngle(),
                lever.getSpoilerMaxAngle(), lever.getParkMaxAngle(), lever.getGearMaxAngle(), lever.getButtonMaxAngle()));

        // back, then the links button: the server opens the links menu and the client shows it
        game.click(game.widgets(IconButton.class).get(0));
        assertInstanceOf(ThrottleLeverConfigScreen.class, game.mc.screen);
        game.click(game.widgets(IconButton.class).get(1));
        assertNull(game.mc.screen);
        game.tick(1);
        var links = assertInstanceOf(ThrottleLeverLinksScreen.class, game.mc.screen);
        assertSame(game.mc.level.getBlockEntity(POS), links.getMenu().getBlockEntity());

        // a red dye from the hotbar into PARK's first slot: the inverted resting park (15) reaches its receiver
        game.serverPlayer.getInventory().add(new ItemStack(Items.RED_DYE));
        game.tick(1);
        TestGame.Receiver receiver = game.receiver(new ItemStack(Items.RED_DYE), ItemStack.EMPTY);
        game.clickSlot(14 + 27 + 1, false);
        game.clickSlot(6, false);
        assertSame(Items.RED_DYE, lever.getFrequencyItems(ThrottleChannel.PARK).getFirst().getItem());
        assertEquals(15, receiver.power);
        assertTrue(game.player.getInventory().getItem(1).isEmpty());
        // taken out, the dye's receiver gets 0; put back, 15 again
        game.clickSlot(6, false);
        assertEquals(0, receiver.power);
        game.clickSlot(6, false);
        assertEquals(15, receiver.power);

        // Escape, then the wrench again: turning the inverted signal off reaches the receiver at once
        game.key(GLFW.GLFW_KEY_ESCAPE, true);
        game.use(POS);
        game.scroll(game.widgets(SelectionScrollInput.class).get(0), -1);
        game.tick(1);
        assertEquals(0, receiver.power);

        // broken, the lever drops its link item
        game.mc.gameMode.destroyBlock(POS);
        assertEquals(List.of(Items.RED_DYE), game.level.droppedItems.stream().map(d -> d.stack().getItem()).toList());
    }

    @Test
    void keep() {
        TestGame game = new TestGame();
        ThrottleLeverBlockEntity lever = placeLever(game);
        lever.applyConfig(50, true, false, false, true, 10, 20, 30, 40, 50, 60);
        lever.tryStartControl(game.serverPlayer);
        lever.setControls(game.serverPlayer, 0.4f, true, false, true, false, false, true);
        lever.setItem(1, new ItemStack(Items.BLUE_DYE));
        CompoundTag saved = lever.saveWithoutMetadata(game.level.registryAccess());

        // a new world loads the saved block entity; once ticked it sends on its saved frequency
        TestGame other = new TestGame();
        other.level.setBlock(POS, lever.getBlockState(), 3);
        var loaded = (ThrottleLeverBlockEntity) other.level.getBlockEntity(POS);
        loaded.loadWithComponents(saved, other.level.registryAccess());
        TestGame.Receiver receiver = other.receiver(ItemStack.EMPTY, new ItemStack(Items.BLUE_DYE));
        other.tick(1);
        assertEquals(List.of(50, true, false, false, true), List.of(loaded.getSensitivity(),
                loaded.isInvertedSignal(), loaded.isGoBackOnQuit(), loaded.isSpringBack(), loaded.isHideHud()));
        assertEquals(List.of(10, 20, 30, 40, 50, 60), List.of(loaded.getThrottleMaxAngle(), loaded.getFlapsMaxAngle(),
                loaded.getSpoilerMaxAngle(), loaded.getParkMaxAngle(), loaded.getGearMaxAngle(), loaded.getButtonMaxAngle()));
        assertEquals(List.of(0.4f, true, false, true, false, false, true),
                List.of(loaded.throttle, loaded.flaps, loaded.spoiler, loaded.park, loaded.gear, loaded.button1, loaded.button2));
        assertSame(Items.BLUE_DYE, loaded.getFrequencyItems(ThrottleChannel.THROTTLE).getSecond().getItem());
        assertSame(Items.BLUE_DYE, loaded.getItem(1).getItem());
        assertEquals(9, receiver.power); // inverted: throttle 0.4 sends round(15 × 0.6)
    }
}
