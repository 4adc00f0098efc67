package com.belrilor.createaviation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrilor.createaviation.client.CAPartialModels;
import com.belrilor.createaviation.content.control.ControlChannel;
import com.belrilor.createaviation.content.control.ControlMethod;
import com.belrilor.createaviation.content.control.ControlStickBlock;
import com.belrilor.createaviation.content.control.ControlStickBlockEntity;
import com.belrilor.createaviation.content.control.client.ControlStickAnglesScreen;
import com.belrilor.createaviation.content.control.client.ControlStickConfigScreen;
import com.belrilor.createaviation.content.control.client.ControlStickControlScreen;
import com.belrilor.createaviation.content.control.client.ControlStickLinksScreen;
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

/** The control stick's jobs, each played through the stand-in game. */
class ControlStickTest {
    static final BlockPos POS = new BlockPos(0, 0, 2);

    static ControlStickBlockEntity placeStick(TestGame game) {
        game.place(CAItems.CONTROL_STICK.get(), POS);
        return (ControlStickBlockEntity) game.level.getBlockEntity(POS);
    }

    @Test
    void fly() {
        TestGame game = new TestGame();
        ControlStickBlockEntity stick = placeStick(game);
        ControlStickBlockEntity clientStick = (ControlStickBlockEntity) game.mc.level.getBlockEntity(POS);
        assertEquals(Direction.SOUTH, stick.getBlockState().getValue(ControlStickBlock.FACING));
        // FORWARD, BACKWARD, LEFT, RIGHT keyed by a red, blue, green and yellow dye, each with a receiver
        var dyes = List.of(Items.RED_DYE, Items.BLUE_DYE, Items.GREEN_DYE, Items.YELLOW_DYE);
        var receivers = new TestGame.Receiver[4];
        for (int i = 0; i < 4; i++) {
            stick.setFrequencyItem(ControlChannel.stickChannels()[i], 0, new ItemStack(dyes.get(i)));
            receivers[i] = game.receiver(new ItemStack(dyes.get(i)), ItemStack.EMPTY);
        }
        stick.applyConfig(ControlMethod.KEYBOARD, 30, false, true, true, false);
        game.tick(1);

        game.use(POS);
        assertInstanceOf(ControlStickControlScreen.class, game.mc.screen);
        game.tick(1);
        assertTrue(stick.isControlledBy(game.serverPlayer));

        // W and D held: one step a tick forward and right, sent to the server and out on the links
        game.key(GLFW.GLFW_KEY_W, true);
        game.key(GLFW.GLFW_KEY_D, true);
        game.tick(3);
        game.key(GLFW.GLFW_KEY_W, false);
        game.key(GLFW.GLFW_KEY_D, false);
        assertEquals(List.of(3, 3), List.of(stick.tiltX, stick.tiltY));
        assertEquals(List.of(3, 0, 0, 3), Arrays.stream(receivers).map(r -> r.power).toList());

        // the stick eases toward pitch -22 * 3/15 and roll 64 * 3/15; the renderer draws those angles
        float pitch = clientStick.getPitchAnim(1f), roll = clientStick.getRollAnim(1f);
        assertTrue(pitch < 0 && pitch > -4.4f && roll > 0 && roll < 12.8f, pitch + " " + roll);
        BufferBuilder vb = new BufferBuilder();
        BlockEntityRenderers.getRenderer(clientStick).render(clientStick, 1f, new PoseStack(), type -> vb, 0xF000F0, 0);
        var drawn = vb.drawn();
        assertEquals(List.of(CAPartialModels.CONTROL_STICK_BASE.modelLocation(), CAPartialModels.CONTROL_STICK_PITCH.modelLocation(),
                CAPartialModels.CONTROL_STICK_ROLL.modelLocation()), drawn.stream().map(BufferBuilder.DrawnModel::model).toList());
        // in the world the pitch part leans toward FACING, the grip toward the pilot's right (FACING's clockwise turn)
        Direction facing = stick.getBlockState().getValue(ControlStickBlock.FACING), right = Direction.fromYRot(facing.toYRot() + 90);
        Vector3f pitchLean = new Matrix4f(drawn.get(1).pose()).transformDirection(new Vector3f(0, 1, 0));
        Vector3f gripLean = new Matrix4f(drawn.get(2).pose()).transformDirection(new Vector3f(0, 1, 0));
        assertEquals(Math.sin(Math.toRadians(-pitch)), pitchLean.dot(facing.getStepX(), 0, facing.getStepZ()), 1e-5);
        assertEquals(Math.sin(Math.toRadians(roll)), gripLean.dot(right.getStepX(), 0, right.getStepZ()), 1e-5);
        Vector3f stickUp = new Matrix4f(drawn.get(0).pose()).invert().mul(drawn.get(1).pose()).transformDirection(new Vector3f(0, 1, 0));
        assertEquals(-pitch, Math.toDegrees(Math.atan2(stickUp.z, stickUp.y)), 1e-3);
        Vector3f gripUp = new Matrix4f(drawn.get(1).pose()).invert().mul(drawn.get(2).pose()).transformDirection(new Vector3f(0, 1, 0));
        assertEquals(roll, Math.toDegrees(Math.atan2(-gripUp.x, gripUp.y)), 1e-3);

        // mouse mode: the cursor 13 px right of the pad's centre and 26 px above it tilts to (8, 15)
        stick.applyConfig(ControlMethod.MOUSE, 30, false, true, true, false);
        game.tick(1);
        int padX = game.mc.screen.width / 2, padY = game.mc.screen.height - 58;
        game.moveTo(padX + 13, padY - 26);
        game.tick(1);
        assertEquals(List.of(8, 15), List.of(stick.tiltX, stick.tiltY));

        // free look: Left Alt held, the cursor turns the view (100 window px at the default sensitivity: 15°)
        game.key(GLFW.GLFW_KEY_LEFT_ALT, true);
        game.tick(1);
        game.mc.render(1f);
        game.moveTo(padX + 63, padY);
        assertTrue(game.mc.render(1f).strings().contains("Free look"));
        game.tick(1);
        assertEquals(15f, game.serverPlayer.getYRot(), 1e-4);
        assertEquals(List.of(8, 15), List.of(stick.tiltX, stick.tiltY));
        game.key(GLFW.GLFW_KEY_LEFT_ALT, false);

        // Escape: the stick is let go and, going back on quit, centres; the receivers get 0
        game.key(GLFW.GLFW_KEY_ESCAPE, true);
        assertNull(game.mc.screen);
        game.tick(1);
        assertNull(stick.getControllingPlayer());
        assertEquals(List.of(0, 0), List.of(stick.tiltX, stick.tiltY));
        assertEquals(List.of(0, 0, 0, 0), Arrays.stream(receivers).map(r -> r.power).toList());
    }

    @Test
    void configure() {
        TestGame game = new TestGame();
        ControlStickBlockEntity stick = placeStick(game);
        stick.tryStartControl(game.serverPlayer);
        stick.setTilt(game.serverPlayer, 0, 6);

        game.hold(new ItemStack(AllItems.WRENCH.get()));
        game.use(POS);
        assertInstanceOf(ControlStickConfigScreen.class, game.mc.screen);
        // method, inverted signal, go back, spring back, hide HUD; then the sensitivity
        List<SelectionScrollInput> toggles = game.widgets(SelectionScrollInput.class);
        game.scroll(toggles.get(0), 1);
        game.scroll(game.widgets(ScrollInput.class).get(0), -1);
        game.scroll(toggles.get(1), 1);
        game.scroll(toggles.get(2), -1);
        game.scroll(toggles.get(3), -1);
        game.scroll(toggles.get(4), 1);
        game.tick(1);
        assertEquals(ControlMethod.KEYBOARD, stick.getControlMethod());
        assertEquals(29, stick.getMouseSensitivity());
        assertEquals(List.of(true, false, false, true),
                List.of(stick.isInvertedSignal(), stick.isGoBackOnQuit(), stick.isSpringBack(), stick.isHideHud()));

        // the angles button: forward one degree up, roll one down
        game.click(game.widgets(IconButton.class).get(0));
        assertInstanceOf(ControlStickAnglesScreen.class, game.mc.screen);
        List<ScrollInput> angles = game.widgets(ScrollInput.class);
        game.scroll(angles.get(0), 1);
        game.scroll(angles.get(4), -1);
        game.tick(1);
        assertEquals(List.of(23, 22, 64, 64, 63), List.of(stick.getForwardMaxAngle(), stick.getBackwardMaxAngle(),
                stick.getLeftMaxAngle(), stick.getRightMaxAngle(), stick.getRollMaxAngle()));

        // back, then the links button: the server opens the links menu and the client shows it
        game.click(game.widgets(IconButton.class).get(0));
        game.click(game.widgets(IconButton.class).get(1));
        assertNull(game.mc.screen);
        game.tick(1);
        var links = assertInstanceOf(ControlStickLinksScreen.class, game.mc.screen);
        assertSame(game.mc.level.getBlockEntity(POS), links.getMenu().getBlockEntity());

        // a red dye from the hotbar into BACKWARD's first slot: the inverted forward tilt reaches its receiver
        game.serverPlayer.getInventory().add(new ItemStack(Items.RED_DYE));
        game.tick(1);
        TestGame.Receiver receiver = game.receiver(new ItemStack(Items.RED_DYE), ItemStack.EMPTY);
        game.clickSlot(8 + 27 + 1, false);
        game.clickSlot(2, false);
        assertSame(Items.RED_DYE, stick.getFrequencyItems(ControlChannel.BACKWARD).getFirst().getItem());
        assertEquals(6, receiver.power);
        assertTrue(game.player.getInventory().getItem(1).isEmpty());
        // taken out, the dye's receiver gets 0; put back, 6 again
        game.clickSlot(2, false);
        assertEquals(0, receiver.power);
        game.clickSlot(2, false);
        assertEquals(6, receiver.power);

        // Escape, then the wrench again: turning the inverted signal off reaches the receiver at once
        game.key(GLFW.GLFW_KEY_ESCAPE, true);
        game.use(POS);
        game.scroll(game.widgets(SelectionScrollInput.class).get(1), -1);
        game.tick(1);
        assertEquals(0, receiver.power);
        game.click(game.widgets(IconButton.class).get(1));
        game.tick(1);

        // walking out of reach closes the menu on both sides
        game.player.setPos(0, 0, 20);
        game.tick(1);
        assertNull(game.mc.screen);
        assertNull(game.serverPlayer.containerMenu);

        // broken, the stick drops its link item
        game.mc.gameMode.destroyBlock(POS);
        assertEquals(List.of(Items.RED_DYE), game.level.droppedItems.stream().map(d -> d.stack().getItem()).toList());
    }

    @Test
    void keep() {
        TestGame game = new TestGame();
        ControlStickBlockEntity stick = placeStick(game);
        stick.applyConfig(ControlMethod.KEYBOARD, 50, true, false, false, true);
        stick.applyAnglesConfig(10, 20, 30, 40, 50);
        stick.tryStartControl(game.serverPlayer);
        stick.setTilt(game.serverPlayer, 4, -7);
        stick.setFrequencyItem(ControlChannel.LEFT, 1, new ItemStack(Items.BLUE_DYE));
        CompoundTag saved = stick.saveWithoutMetadata(game.level.registryAccess());

        // a new world loads the saved block entity; once ticked it sends on its saved frequency
        TestGame other = new TestGame();
        other.level.setBlock(POS, stick.getBlockState(), 3);
        var loaded = (ControlStickBlockEntity) other.level.getBlockEntity(POS);
        loaded.loadWithComponents(saved, other.level.registryAccess());
        TestGame.Receiver receiver = other.receiver(ItemStack.EMPTY, new ItemStack(Items.BLUE_DYE));
        other.tick(1);
        assertEquals(List.of(ControlMethod.KEYBOARD, 50, true, false, false, true), List.of(loaded.getControlMethod(),
                loaded.getMouseSensitivity(), loaded.isInvertedSignal(), loaded.isGoBackOnQuit(), loaded.isSpringBack(), loaded.isHideHud()));
        assertEquals(List.of(10, 20, 30, 40, 50), List.of(loaded.getForwardMaxAngle(), loaded.getBackwardMaxAngle(),
                loaded.getLeftMaxAngle(), loaded.getRightMaxAngle(), loaded.getRollMaxAngle()));
        assertEquals(List.of(4, -7), List.of(loaded.tiltX, loaded.tiltY));
        assertSame(Items.BLUE_DYE, loaded.getFrequencyItems(ControlChannel.LEFT).getSecond().getItem());
        assertEquals(4, receiver.power); // inverted: right tilt 4 drives LEFT
    }
}
