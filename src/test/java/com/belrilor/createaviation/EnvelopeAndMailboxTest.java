package com.belrilor.createaviation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrilor.createaviation.client.CAPartialModels;
import com.belrilor.createaviation.content.mail.EnvelopeBlockEntity;
import com.belrilor.createaviation.content.mail.MailBlockProperties;
import com.belrilor.createaviation.content.mail.MailBoxBlockEntity;
import com.belrilor.createaviation.content.mail.MailData;
import com.belrilor.createaviation.content.mail.MailState;
import com.belrilor.createaviation.content.mail.client.EnvelopeItemScreen;
import com.belrilor.createaviation.content.mail.client.EnvelopeScreen;
import com.belrilor.createaviation.content.mail.client.PaperFieldWidget;
import com.belrilor.createaviation.content.mail.client.PaperLetterWidget;
import com.belrilor.createaviation.registry.CAItems;
import com.belrilor.createaviation.registry.CASounds;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.gui.widget.IconButton;

import java.util.List;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The envelope's and the mailbox's jobs, each played through the stand-in game. */
class EnvelopeAndMailboxTest {
    static final BlockPos POS = new BlockPos(0, 0, 2);

    static List<SoundEvent> sounds(Level level) {
        return level.playedSounds.stream().map(Level.PlayedSound::sound).toList();
    }

    @Test
    void envelope() {
        TestGame game = new TestGame();
        game.place(CAItems.ENVELOPE.get(), POS);
        var envelope = (EnvelopeBlockEntity) game.level.getBlockEntity(POS);

        // the empty hand opens the editor: letter, To and Address
        game.use(POS);
        assertInstanceOf(EnvelopeScreen.class, game.mc.screen);
        List<PaperFieldWidget> fields = game.widgets(PaperFieldWidget.class);
        game.click(game.widgets(PaperLetterWidget.class).get(0));
        game.type("H");
        game.tick(1);
        assertEquals("H", envelope.getLetter()); // the first edit is sent at once
        game.type("ello");
        game.click(fields.get(0));
        game.type("Bob");

        // Escape sends the edits the 250 ms limit held back; opened again, the editor shows them
        game.key(GLFW.GLFW_KEY_ESCAPE, true);
        game.tick(1);
        assertEquals(List.of("Bob", "Hello"), List.of(envelope.getDestPlayer(), envelope.getLetter()));
        game.use(POS);
        fields = game.widgets(PaperFieldWidget.class);
        assertEquals(List.of("Bob", "Hello"), List.of(fields.get(0).getValue(), game.widgets(PaperLetterWidget.class).get(0).getValue()));
        game.click(fields.get(1));
        game.type("Hangar 2");

        // the seal button sends the last text, then seals: SEALED, the seal sound, the screen closed
        game.click(game.widgets(IconButton.class).get(0));
        game.tick(1);
        assertNull(game.mc.screen);
        assertNull(game.serverPlayer.containerMenu);
        assertEquals(List.of("Bob", "Hangar 2", "Hello"), List.of(envelope.getDestPlayer(), envelope.getAddress(), envelope.getLetter()));
        assertEquals(MailState.SEALED, envelope.getBlockState().getValue(MailBlockProperties.MAIL_STATE));
        assertEquals(MailState.SEALED, envelope.getMailState());
        assertTrue(sounds(game.level).contains(CASounds.MAIL_SEAL.get()));

        // a plain click shows the destination on the action bar; a sneaking one opens it
        game.use(POS);
        assertEquals("To: Bob — Hangar 2", game.player.overlayMessage.getString());
        game.player.setShiftKeyDown(true);
        game.use(POS);
        game.player.setShiftKeyDown(false);
        assertEquals(MailState.OPEN, envelope.getMailState());
        assertTrue(sounds(game.level).contains(CASounds.MAIL_OPEN.get()));
        assertInstanceOf(EnvelopeScreen.class, game.mc.screen);
        game.player.closeContainer();

        // a glow ink sac and a red dye on the letter with text: glowing, red ink, used up outside creative
        game.hold(new ItemStack(Items.GLOW_INK_SAC));
        game.use(POS);
        game.hold(new ItemStack(Items.RED_DYE, 2));
        game.use(POS);
        game.tick(1);
        var clientEnvelope = (EnvelopeBlockEntity) game.mc.level.getBlockEntity(POS);
        assertEquals(List.of(DyeColor.RED.getTextColor(), true), List.of(clientEnvelope.getInkColor(), clientEnvelope.isGlowing()));
        assertEquals(1, game.player.getMainHandItem().getCount());
    }

    @Test
    void heldEnvelope() {
        TestGame game = new TestGame();
        ItemStack stack = new ItemStack(CAItems.ENVELOPE.get());
        MailData.setMailTag(stack, MailData.writeFields("Bob", "Hangar 2", "Dear Bob", MailState.SEALED, 4140830, false));
        game.hold(stack);

        // a green dye in the other hand styles the held envelope, and is used up
        game.serverPlayer.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.GREEN_DYE));
        game.mc.gameMode.useItem(game.player, InteractionHand.MAIN_HAND);
        assertEquals(DyeColor.GREEN.getTextColor(), MailData.getInkColor(game.player.getMainHandItem()));
        assertTrue(game.player.getItemInHand(InteractionHand.OFF_HAND).isEmpty());

        // sneak-using it opens it: OPEN, the open sound, the read-only view with the letter as text
        game.player.setShiftKeyDown(true);
        game.mc.gameMode.useItem(game.player, InteractionHand.MAIN_HAND);
        assertEquals(MailState.OPEN, MailData.getState(game.serverPlayer.getMainHandItem()));
        assertTrue(sounds(game.level).contains(CASounds.MAIL_OPEN.get()));
        assertInstanceOf(EnvelopeItemScreen.class, game.mc.screen);
        List<String> shown = game.mc.render(1f).strings();
        assertTrue(shown.containsAll(List.of("Dear Bob", "Bob", "Hangar 2")), shown.toString());
        game.click(game.widgets(PaperLetterWidget.class).get(0));
        game.type("x");
        assertEquals("Dear Bob", game.widgets(PaperLetterWidget.class).get(0).getValue());
    }

    @Test
    void mailbox() {
        TestGame game = new TestGame();
        game.place(CAItems.MAIL_BOX.get(), POS);
        var box = (MailBoxBlockEntity) game.level.getBlockEntity(POS);
        var clientBox = (MailBoxBlockEntity) game.mc.level.getBlockEntity(POS);

        // an envelope goes in: HAS_MAIL, the deposit and flag sounds, the flag eases up
        game.hold(new ItemStack(CAItems.ENVELOPE.get()));
        game.use(POS);
        game.tick(1);
        assertTrue(game.player.getMainHandItem().isEmpty());
        assertTrue(game.mc.level.getBlockState(POS).getValue(MailBlockProperties.HAS_MAIL));
        assertEquals(List.of(CASounds.MAIL_DEPOSIT.get(), CASounds.MAILBOX_FLAG.get()), sounds(game.level));
        float angle = clientBox.getArrowAngle(1f);
        assertTrue(angle > MailBoxBlockEntity.ANGLE_UP && angle < MailBoxBlockEntity.ANGLE_DOWN, "" + angle);
        // the renderer turns the arrow by that angle about Z against the body
        BufferBuilder vb = new BufferBuilder();
        BlockEntityRenderers.getRenderer(clientBox).render(clientBox, 1f, new PoseStack(), type -> vb, 0xF000F0, 0);
        var drawn = vb.drawn();
        assertEquals(List.of(CAPartialModels.MAIL_BOX_BODY.modelLocation(), CAPartialModels.MAIL_BOX_ARROW.modelLocation()),
                drawn.stream().map(BufferBuilder.DrawnModel::model).toList());
        Vector3f arrowX = new Matrix4f(drawn.get(0).pose()).invert().mul(drawn.get(1).pose()).transformDirection(new Vector3f(1, 0, 0));
        assertEquals(angle, Math.toDegrees(Math.atan2(arrowX.y, arrowX.x)), 1e-3);
        game.tick(30);
        assertEquals(MailBoxBlockEntity.ANGLE_UP, clientBox.getArrowAngle(1f));

        // an empty hand takes the mail back; the flag goes down
        game.hold(ItemStack.EMPTY);
        game.use(POS);
        game.tick(30);
        assertSame(CAItems.ENVELOPE.get(), game.player.getMainHandItem().getItem());
        assertTrue(box.isEmpty());
        assertEquals(MailBoxBlockEntity.ANGLE_DOWN, clientBox.getArrowAngle(1f));

        // put back and broken: the box drops the mail
        game.use(POS);
        game.mc.gameMode.destroyBlock(POS);
        assertEquals(1, game.level.droppedItems.size());
        assertSame(CAItems.ENVELOPE.get(), game.level.droppedItems.get(0).stack().getItem());
    }
}
