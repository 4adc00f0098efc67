/*
 * Plays the package, the parcel dropoff and the known-player list through a TestGame, acting only
 * as the client would: placing blocks, right-clicking, typing, clicking widgets and slots,
 * pressing keys. It then checks the results on the server block entity, the client screen, the
 * recorded sounds and the drops. Each test builds its own TestGame, so nothing carries over
 * between tests except the mod loading, which happens once. Server-side results are checked after
 * a game.tick(1), so the sent changes have been handled before they are read.
 */
package com.belrilor.createaviation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrilor.createaviation.content.mail.EnvelopeMenu;
import com.belrilor.createaviation.content.mail.MailBlockProperties;
import com.belrilor.createaviation.content.mail.MailData;
import com.belrilor.createaviation.content.mail.MailState;
import com.belrilor.createaviation.content.mail.PackageBlockEntity;
import com.belrilor.createaviation.content.mail.PackageMenu;
import com.belrilor.createaviation.content.mail.ParcelDropoffBlockEntity;
import com.belrilor.createaviation.content.mail.ParcelDropoffMenu;
import com.belrilor.createaviation.content.mail.SeenPlayersSavedData;
import com.belrilor.createaviation.content.mail.client.PackageItemScreen;
import com.belrilor.createaviation.content.mail.client.PackageScreen;
import com.belrilor.createaviation.content.mail.client.PaperFieldWidget;
import com.belrilor.createaviation.content.mail.client.ParcelDropoffScreen;
import com.belrilor.createaviation.registry.CAItems;
import com.belrilor.createaviation.registry.CASounds;
import com.simibubi.create.foundation.gui.widget.IconButton;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The package's, the parcel dropoff's and the known players' jobs, played through the stand-in game. */
class PackageAndDropoffTest {
    /**
     * Two neighbouring positions one block apart on x, so the package and the envelope in the
     * known-players test sit in separate blocks.
     */
    static final BlockPos POS = new BlockPos(0, 0, 2), POS2 = new BlockPos(1, 0, 2);

    /**
     * True if any sound the level has recorded matches by identity; the list only grows until it
     * is cleared, so a later check can be met by an earlier sound.
     */
    static boolean played(Level level, SoundEvent sound) {
        return level.playedSounds.stream().anyMatch(s -> s.sound() == sound);
    }

    static List<ItemStack> contents(ItemStack stack) {
        // Nine slots, the package's container size checked in the first test; slots that
        // readContainer does not fill stay ItemStack.EMPTY.
        NonNullList<ItemStack> items = NonNullList.withSize(9, ItemStack.EMPTY);
        MailData.readContainer(stack, items);
        return items;
    }

    @Test
    void packItSealItOpenIt() throws InterruptedException {
        TestGame game = new TestGame();
        game.place(CAItems.PACKAGE.get(), POS);
        var be = (PackageBlockEntity) game.level.getBlockEntity(POS);
        game.serverPlayer.getInventory().setItem(1, new ItemStack(Items.RED_DYE, 5));

        game.use(POS);
        var screen = assertInstanceOf(PackageScreen.class, game.mc.screen);
        assertInstanceOf(PackageMenu.class, game.serverPlayer.containerMenu);
        // Counts only the menu slots backed by the client's package block entity; the remaining
        // slots are the player's inventory.
        assertEquals(9, screen.getMenu().slots.stream().filter(s -> s.container == game.mc.level.getBlockEntity(POS)).count());
        assertTrue(game.mc.render(1f).strings().containsAll(List.of("To:", "Address:", "Contents")));
        List<PaperFieldWidget> fields = game.widgets(PaperFieldWidget.class);
        assertEquals(2, fields.size());

        // the first key goes out at once, the next ones within 250 ms wait; after 250 ms a key goes out again
        game.click(fields.get(0));
        game.type("B");
        game.type("ob");
        game.tick(1);
        assertEquals("B", be.getDestPlayer());
        // 260 ms passes the 250 ms wait, so the "b" of "by" sends the whole field, "Bobb"; the "y"
        // typed right after it waits again.
        Thread.sleep(260);
        game.type("by");
        game.tick(1);
        assertEquals("Bobb", be.getDestPlayer());

        // the dye shift-clicked from the hotbar stays in the package
        game.clickSlot(9 + 27 + 1, true);
        assertEquals(5, be.getItem(0).getCount());
        assertTrue(game.serverPlayer.getInventory().getItem(1).isEmpty());

        // seal: the last text first, then SEALED on block and block entity, the seal sound, the screen closed
        game.click(game.widgets(IconButton.class).get(0));
        assertNull(game.mc.screen);
        game.tick(1);
        assertEquals("Bobby", be.getDestPlayer());
        assertEquals(MailState.SEALED, be.getMailState());
        assertEquals(MailState.SEALED, game.mc.level.getBlockState(POS).getValue(MailBlockProperties.MAIL_STATE));
        assertTrue(played(game.level, CASounds.MAIL_SEAL.get()));
        assertNull(game.serverPlayer.containerMenu);

        // a plain right-click shows the destination on the action bar
        game.use(POS);
        assertNull(game.mc.screen);
        // Only the To field was typed, so the part after the dash reads "-".
        assertEquals("To: Bobby — -", game.player.overlayMessage.getString());

        // broken, it drops a sealed package with its labels and contents; its tooltip says so
        game.mc.gameMode.destroyBlock(POS);
        // The broken package is read from the main hand, which was emptied when the package was
        // placed.
        ItemStack dropped = game.serverPlayer.getMainHandItem();
        assertSame(CAItems.PACKAGE.get(), dropped.getItem());
        assertEquals(List.of(MailState.SEALED, "Bobby", 5), List.of(MailData.getState(dropped), MailData.getDestPlayer(dropped),
                contents(dropped).get(0).getCount()));
        List<Component> tooltip = new ArrayList<>();
        dropped.getItem().appendHoverText(dropped, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        assertEquals(List.of("Sealed", "To: Bobby — -"), tooltip.stream().map(Component::getString).toList());
        // A copy is kept for the in-hand test, because the dropped stack itself is placed back at
        // the same position next.
        ItemStack second = dropped.copy();

        // placed again it is the same package; a sneaking right-click opens it and shows its read-only menu
        game.use(POS);
        game.tick(1);
        // The block entity is fetched again because placing made a new one.
        be = (PackageBlockEntity) game.level.getBlockEntity(POS);
        assertEquals(List.of(MailState.SEALED, "Bobby", 5), List.of(be.getMailState(), be.getDestPlayer(), be.getItem(0).getCount()));
        // With sneaking on, use opens the sealed package instead of showing the action bar line;
        // sneaking stays on for the in-hand use below.
        game.player.setShiftKeyDown(true);
        game.use(POS);
        assertEquals(MailState.OPEN, be.getMailState());
        assertEquals(MailState.OPEN, game.level.getBlockState(POS).getValue(MailBlockProperties.MAIL_STATE));
        assertTrue(played(game.level, CASounds.MAIL_OPEN.get()));
        assertTrue(assertInstanceOf(PackageScreen.class, game.mc.screen).getMenu().isSealedView());
        game.key(GLFW.GLFW_KEY_ESCAPE, true);

        // sneak-using the other sealed package opens it in hand and shows its contents
        game.level.playedSounds.clear();
        game.hold(second);
        game.mc.gameMode.useItem(game.player, InteractionHand.MAIN_HAND);
        var itemScreen = assertInstanceOf(PackageItemScreen.class, game.mc.screen);
        assertEquals(MailState.OPEN, MailData.getState(game.serverPlayer.getMainHandItem()));
        assertTrue(played(game.level, CASounds.MAIL_OPEN.get()));
        assertSame(Items.RED_DYE, itemScreen.getMenu().getSlot(0).getItem().getItem());
        assertTrue(game.mc.render(1f).strings().containsAll(List.of("Bobby", "-")));
    }

    @Test
    void escapeKeepsTheTextAndPlacingAgainShowsIt() {
        TestGame game = new TestGame();
        game.place(CAItems.PACKAGE.get(), POS);
        var be = (PackageBlockEntity) game.level.getBlockEntity(POS);

        // "Cy" typed at once, then Escape: the server keeps the whole text
        game.use(POS);
        game.click(game.widgets(PaperFieldWidget.class).get(0));
        game.type("Cy");
        // Escape comes while the "y" of "Cy" is still within its wait, yet the server ends up with
        // both letters.
        game.key(GLFW.GLFW_KEY_ESCAPE, true);
        game.tick(1);
        assertEquals("Cy", be.getDestPlayer());

        // broken and placed again, its editor on the client shows the text
        game.mc.gameMode.destroyBlock(POS);
        game.use(POS);
        game.tick(1);
        game.use(POS);
        assertEquals("Cy", game.widgets(PaperFieldWidget.class).get(0).getValue());
    }

    @Test
    void dropOffParcels() {
        TestGame game = new TestGame();
        game.place(CAItems.PARCEL_DROPOFF.get(), POS);
        var be = (ParcelDropoffBlockEntity) game.level.getBlockEntity(POS);
        game.serverPlayer.getInventory().setItem(1, new ItemStack(Items.RED_DYE));
        game.serverPlayer.getInventory().setItem(2, new ItemStack(CAItems.PACKAGE.get()));

        game.use(POS);
        var screen = assertInstanceOf(ParcelDropoffScreen.class, game.mc.screen);
        assertInstanceOf(ParcelDropoffMenu.class, game.serverPlayer.containerMenu);
        // 27 dropoff slots followed by the player's 36 inventory slots.
        assertEquals(27 + 36, screen.getMenu().slots.size());
        // the dye stays in the hotbar, the package goes in
        game.clickSlot(27 + 27 + 1, true);
        game.clickSlot(27 + 27 + 2, true);
        assertSame(Items.RED_DYE, game.serverPlayer.getInventory().getItem(1).getItem());
        assertSame(CAItems.PACKAGE.get(), be.getItem(0).getItem());
        assertTrue(be.getItem(1).isEmpty());

        // saved and loaded in another world, the parcel is still there
        TestGame other = new TestGame();
        other.level.setBlock(POS, be.getBlockState(), 3);
        var loaded = (ParcelDropoffBlockEntity) other.level.getBlockEntity(POS);
        // The state is written with one world's registries and read into a fresh block entity in
        // another world.
        loaded.loadWithComponents(be.saveWithoutMetadata(game.level.registryAccess()), other.level.registryAccess());
        assertSame(CAItems.PACKAGE.get(), loaded.getItem(0).getItem());

        // broken, it drops the parcel
        game.key(GLFW.GLFW_KEY_ESCAPE, true);
        game.mc.gameMode.destroyBlock(POS);
        assertEquals(List.of(CAItems.PACKAGE.get()), game.level.droppedItems.stream().map(d -> d.stack().getItem()).toList());
    }

    @Test
    void knownPlayersReachTheMailMenus() {
        TestGame game = new TestGame();
        // "Pilot" joined when TestGame was built, so the names are kept in join order.
        game.server.joinPlayer("Navigator");
        List<String> names = List.of("Pilot", "Navigator");
        assertEquals(names, SeenPlayersSavedData.get(game.server).names());

        game.place(CAItems.PACKAGE.get(), POS);
        game.use(POS);
        assertEquals(names, ((PackageMenu) ((AbstractContainerScreen<?>) game.mc.screen).getMenu()).getKnownPlayers());
        // The package screen is closed before the envelope is placed and used.
        game.key(GLFW.GLFW_KEY_ESCAPE, true);
        game.place(CAItems.ENVELOPE.get(), POS2);
        game.use(POS2);
        assertEquals(names, ((EnvelopeMenu) ((AbstractContainerScreen<?>) game.mc.screen).getMenu()).getKnownPlayers());
    }
}
