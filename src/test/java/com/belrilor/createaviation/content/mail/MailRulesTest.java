/*
 * Tests for the mail rules: the item-tag helpers in MailData, package and envelope block entities,
 * the seal and field-update payload handlers, EnvelopeStyle, MailShapes and how the menus read
 * their open buffer. Before each test, placeMail sets up a fresh server level with one package and
 * one envelope placed six blocks apart along x. Reach checks move a player only along x from a
 * block's centre. Payload handlers run through a context that does the queued work at once, so the
 * asserts right after handleOnServer already see its effect.
 */
package com.belrilor.createaviation.content.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrilor.createaviation.ModLoading;
import com.belrilor.createaviation.network.SealMailPayload;
import com.belrilor.createaviation.network.UpdateMailFieldsPayload;
import com.belrilor.createaviation.registry.CABlocks;
import com.belrilor.createaviation.registry.CAItems;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MailRulesTest {
    private static final BlockPos PACKAGE_POS = new BlockPos(2, 64, 5);
    private static final BlockPos ENVELOPE_POS = new BlockPos(-4, 64, 5);
    private MinecraftServer server;
    private ServerLevel level;
    private PackageBlockEntity pkg;
    private EnvelopeBlockEntity envelope;

    /**
     * Registration must be loaded before CABlocks.PACKAGE.get() is called. The block entities are
     * read back from the level after setBlock, so pkg and envelope are the instances the level
     * holds.
     */
    @BeforeEach
    void placeMail() {
        ModLoading.ensureLoaded();
        server = new MinecraftServer();
        level = server.overworld();
        level.setBlock(PACKAGE_POS, CABlocks.PACKAGE.get().defaultBlockState(), 3);
        level.setBlock(ENVELOPE_POS, CABlocks.ENVELOPE.get().defaultBlockState(), 3);
        pkg = (PackageBlockEntity) level.getBlockEntity(PACKAGE_POS);
        envelope = (EnvelopeBlockEntity) level.getBlockEntity(ENVELOPE_POS);
    }

    /**
     * The player stands at the block's centre shifted dx along x, so its distance to the centre is
     * exactly |dx|. For example, dx 8 is 8.0 blocks away and dx 8.01 is just past that.
     */
    private ServerPlayer playerAt(BlockPos pos, double dx) {
        ServerPlayer player = new ServerPlayer(server, level, "Ann");
        player.setPos(pos.getX() + 0.5 + dx, pos.getY() + 0.5, pos.getZ() + 0.5);
        return player;
    }

    /** The server side of a payload from {@code player}, its work run at once. */
    private static IPayloadContext from(ServerPlayer player) {
        // player() always returns the given player, and enqueueWork runs the task on the calling
        // thread before returning an already completed future. A handler's queued effects are
        // therefore visible as soon as handleOnServer returns.
        return new IPayloadContext() {
            @Override
            public Player player() { return player; }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        };
    }

    /**
     * Reads the MAIL_STATE property from the block state, apart from the block entity's own
     * getMailState, so tests can check that the two agree.
     */
    private MailState blockMailState(BlockPos pos) {
        return level.getBlockState(pos).getValue(MailBlockProperties.MAIL_STATE);
    }

    @Test
    void blankMailHasDefaultsAndEveryStackOrTagCopyIsIndependent() {
        ItemStack blank = new ItemStack(CAItems.PACKAGE.get());
        assertEquals(MailState.UNSEALED, MailData.getState(blank));
        // Concatenation would print "null" for a null getter, so an empty result shows that all
        // three fields read as empty strings.
        assertEquals("", MailData.getDestPlayer(blank) + MailData.getAddress(blank) + MailData.getLetter(blank));
        assertEquals(MailData.DEFAULT_INK, MailData.getInkColor(blank));
        assertFalse(MailData.isGlowing(blank) || MailData.hasLetterText(blank));
        MailData.setLetter(blank, " \t ");
        assertFalse(MailData.hasLetterText(blank), "whitespace is no text");
        // A stored 0 must read back as 0, so reading has to tell a zero ink colour apart from an
        // absent one.
        MailData.setInkColor(blank, 0);
        assertEquals(0, MailData.getInkColor(blank), "black ink is kept, not read as the default");
        assertTrue(MailData.isMailItem(blank) && MailData.isMailItem(new ItemStack(CAItems.ENVELOPE.get())));
        // A mail box item is not a mail item, even though it comes from the same registry.
        assertFalse(MailData.isMailItem(new ItemStack(CAItems.MAIL_BOX.get())));

        // The mail tag read from a stack is a copy; keys outside the mail root survive a write.
        ItemStack stack = new ItemStack(CAItems.ENVELOPE.get());
        CompoundTag other = new CompoundTag();
        other.putString("Other", "kept");
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(other));
        // A null address is accepted here and later reads back as "".
        MailData.setLabels(stack, "Bob", null);
        // Writing into the returned tag does not change the stack, because getMailTag hands back a
        // copy.
        MailData.getMailTag(stack).putString(MailData.TAG_PLAYER, "Eve");
        assertEquals("Bob", MailData.getDestPlayer(stack));
        assertEquals("", MailData.getAddress(stack));
        // The custom-data key "Other", outside the mail root, is still present after setLabels
        // writes the mail data.
        assertEquals("kept", stack.get(DataComponents.CUSTOM_DATA).copyTag().getString("Other"));

        // ensureDefaults seeds UNSEALED only where no state is stored; an unknown name reads UNSEALED.
        MailData.ensureDefaults(stack);
        assertEquals(MailState.UNSEALED.getSerializedName(), MailData.getMailTag(stack).getString(MailData.TAG_STATE));
        MailData.setState(stack, MailState.SEALED);
        MailData.ensureDefaults(stack);
        assertEquals(MailState.SEALED, MailData.getState(stack));
        // Changing the copy's state and labels must leave the original SEALED and addressed to
        // Bob, so the two stacks share no mail data.
        ItemStack copy = stack.copy();
        MailData.setState(copy, MailState.OPEN);
        MailData.setLabels(copy, "Cy", "Dock 4");
        assertEquals(MailState.SEALED, MailData.getState(stack));
        assertEquals("Bob", MailData.getDestPlayer(stack));
        // The state is overwritten with the unknown name "lost" and stored back through
        // setMailTag, and getState then falls back to UNSEALED.
        CompoundTag unknown = MailData.getMailTag(copy);
        unknown.putString(MailData.TAG_STATE, "lost");
        MailData.setMailTag(copy, unknown);
        assertEquals(MailState.UNSEALED, MailData.getState(copy));

        // Contents: written and read as copies, slots past the stored ones read empty.
        NonNullList<ItemStack> items = NonNullList.withSize(PackageBlockEntity.SIZE, ItemStack.EMPTY);
        items.set(4, new ItemStack(Items.RED_DYE, 5));
        MailData.writeContainer(blank, items);
        // The source list is emptied after the write, and the read below still finds 5 dye, so
        // writeContainer stored its own copy.
        items.get(4).shrink(5);
        // The target starts full of glow ink sacs, so the empty slots 0 and 8 below show that
        // readContainer clears slots that were never stored.
        NonNullList<ItemStack> back = NonNullList.withSize(PackageBlockEntity.SIZE, new ItemStack(Items.GLOW_INK_SAC));
        MailData.readContainer(blank, back);
        assertEquals(5, back.get(4).getCount());
        assertTrue(back.get(0).isEmpty() && back.get(8).isEmpty());
        // Shrinking a stack that was read, then reading again, gives 5 once more, so the stored
        // contents are not tied to the stacks handed out.
        back.get(4).shrink(1);
        MailData.readContainer(blank, back);
        assertEquals(5, back.get(4).getCount());
    }

    @Test
    void aPackageSavedToAnItemAndPlacedAgainKeepsLabelsStateAndContentsApart() {
        pkg.setFields("Bob", "Dock 4", "");
        pkg.setItem(0, new ItemStack(Items.BLUE_DYE, 3));
        pkg.seal();
        ItemStack drop = new ItemStack(CAItems.PACKAGE.get());
        // Everything after saveToItem changes only the source block, and the new block loaded from
        // drop must still show the values from before.
        pkg.saveToItem(drop);
        pkg.getItem(0).shrink(3);
        pkg.setFields("Eve", "", "");

        BlockPos again = new BlockPos(2, 67, 5);
        level.setBlock(again, CABlocks.PACKAGE.get().defaultBlockState(), 3);
        PackageBlockEntity placed = (PackageBlockEntity) level.getBlockEntity(again);
        // loadFromItem brings back the labels, the SEALED state and slot 0, and also sets the
        // MAIL_STATE of the block at again.
        placed.loadFromItem(drop);
        assertEquals("Bob|Dock 4", placed.getDestPlayer() + "|" + placed.getAddress());
        assertEquals(MailState.SEALED, placed.getMailState());
        assertEquals(MailState.SEALED, blockMailState(again), "the server block state follows the item");
        assertEquals(3, placed.getItem(0).getCount());
        // Changing the placed block's slot must not change drop, so loading copied the item's
        // contents.
        placed.getItem(0).shrink(1);
        NonNullList<ItemStack> fromDrop = NonNullList.withSize(PackageBlockEntity.SIZE, ItemStack.EMPTY);
        MailData.readContainer(drop, fromDrop);
        assertEquals(3, fromDrop.get(0).getCount(), "the dropped item's contents are its own");
    }

    @Test
    void mailOnlyGoesFromUnsealedToSealedToOpenInBlockEntityAndBlockState() {
        // Calls that are out of order are ignored: open before seal, and seal after open. The
        // state only moves UNSEALED, SEALED, OPEN, and the block state follows each step.
        pkg.openMail();
        assertEquals(MailState.UNSEALED, pkg.getMailState(), "unsealed mail cannot be opened");
        assertEquals(MailState.UNSEALED, blockMailState(PACKAGE_POS));
        pkg.seal();
        assertEquals(MailState.SEALED, pkg.getMailState());
        assertEquals(MailState.SEALED, blockMailState(PACKAGE_POS));
        // Sealing changes the block state, yet the level still holds the same block entity
        // instance.
        assertTrue(level.getBlockEntity(PACKAGE_POS) == pkg, "sealing keeps the block entity");
        pkg.openMail();
        assertEquals(MailState.OPEN, pkg.getMailState());
        assertEquals(MailState.OPEN, blockMailState(PACKAGE_POS));
        pkg.seal();
        pkg.openMail();
        assertEquals(MailState.OPEN, pkg.getMailState(), "open mail cannot be sealed again");
        assertEquals(MailState.OPEN, blockMailState(PACKAGE_POS));

        // The seal payload seals only for a player within reach.
        SealMailPayload.handleOnServer(new SealMailPayload(ENVELOPE_POS), from(playerAt(ENVELOPE_POS, 9)));
        assertEquals(MailState.UNSEALED, envelope.getMailState());
        assertTrue(level.playedSounds.isEmpty());
        SealMailPayload.handleOnServer(new SealMailPayload(ENVELOPE_POS), from(playerAt(ENVELOPE_POS, 1)));
        assertEquals(MailState.SEALED, blockMailState(ENVELOPE_POS));
    }

    @Test
    void fieldUpdatesApplyOnlyToUnsealedMailWithinEightBlocksOfItsCentre() {
        // At exactly 8 blocks the update applies, and at 8.01 it is refused, so the limit of 8
        // blocks includes its endpoint.
        UpdateMailFieldsPayload.handleOnServer(new UpdateMailFieldsPayload(ENVELOPE_POS, "Bob", "Dock 4", "Hi"),
                from(playerAt(ENVELOPE_POS, 8)));
        assertEquals("Bob|Dock 4|Hi", envelope.getDestPlayer() + "|" + envelope.getAddress() + "|" + envelope.getLetter());

        UpdateMailFieldsPayload.handleOnServer(new UpdateMailFieldsPayload(ENVELOPE_POS, "Eve", "", ""),
                from(playerAt(ENVELOPE_POS, 8.01)));
        assertEquals("Bob", envelope.getDestPlayer(), "too far");

        // Once the envelope is sealed, an update from a player within reach is still ignored, and
        // all three fields keep their values.
        envelope.seal();
        UpdateMailFieldsPayload.handleOnServer(new UpdateMailFieldsPayload(ENVELOPE_POS, "Eve", "", ""),
                from(playerAt(ENVELOPE_POS, 1)));
        assertEquals("Bob|Dock 4|Hi", envelope.getDestPlayer() + "|" + envelope.getAddress() + "|" + envelope.getLetter());

        // With its block entity removed from the level, the package reports stillValid false even
        // for a player standing at its centre.
        level.removeBlockEntity(PACKAGE_POS);
        assertFalse(pkg.stillValid(playerAt(PACKAGE_POS, 0)), "removed mail is out of reach");
    }

    @Test
    void envelopeStyleNeedsLetterTextAndSparesTheItemInCreative() {
        ServerPlayer player = playerAt(ENVELOPE_POS, 1);
        ItemStack dye = new ItemStack(Items.RED_DYE, 4);
        // A letter of only spaces counts as blank. The dye is refused, none is used up, the ink
        // keeps its default and no sound plays.
        envelope.setFields("Bob", "Dock 4", "   ");
        assertFalse(EnvelopeStyle.tryApply(dye, envelope, player, level), "a blank letter takes no style");
        assertEquals(4, dye.getCount());
        assertEquals(MailData.DEFAULT_INK, envelope.getInkColor());
        assertTrue(level.playedSounds.isEmpty());

        envelope.setFields("Bob", "Dock 4", "Hello");
        // A package item is not a style item and is refused. Red dye is then applied: the ink
        // becomes red's text colour, one dye is used (4 to 3) and DYE_USE plays.
        assertFalse(EnvelopeStyle.tryApply(new ItemStack(CAItems.PACKAGE.get()), envelope, player, level));
        assertTrue(EnvelopeStyle.tryApply(dye, envelope, player, level));
        assertEquals(DyeColor.RED.getTextColor(), envelope.getInkColor());
        assertEquals(3, dye.getCount());
        assertEquals(SoundEvents.DYE_USE, level.playedSounds.get(0).sound());
        // With instabuild set, the glow ink sac makes the envelope glow but its count stays at 2.
        player.getAbilities().instabuild = true;
        ItemStack sac = new ItemStack(Items.GLOW_INK_SAC, 2);
        assertTrue(EnvelopeStyle.tryApply(sac, envelope, player, level));
        assertTrue(envelope.isGlowing());
        assertEquals(2, sac.getCount(), "creative keeps the ink sac");

        // A held envelope: the same rule on its item data; only envelopes with text take style.
        ItemStack held = new ItemStack(CAItems.ENVELOPE.get());
        // A held envelope with no letter, and a held package even with a letter, both refuse
        // style. The envelope takes glow once it has a letter.
        assertFalse(EnvelopeStyle.tryApply(sac, held, player, level));
        ItemStack heldPackage = new ItemStack(CAItems.PACKAGE.get());
        MailData.setLetter(heldPackage, "Hello");
        assertFalse(EnvelopeStyle.tryApply(dye, heldPackage, player, level));
        MailData.setLetter(held, "Hello");
        player.getAbilities().instabuild = false;
        assertTrue(EnvelopeStyle.tryApply(sac, held, player, level));
        assertTrue(MailData.isGlowing(held));
        // Back in survival mode the sac goes from 2 to 1. Glow does not touch the ink, which stays
        // at the default.
        assertEquals(1, sac.getCount());
        assertEquals(MailData.DEFAULT_INK, MailData.getInkColor(held));
    }

    @Test
    void shapesTurnTheNorthBoxToEachHorizontalFacing() {
        // A NORTH box near the north edge, toward the west side: x 1-5, y 0-3, z 2-4 (sixteenths).
        assertEquals(box(1, 0, 2, 5, 3, 4), shape(Direction.NORTH));
        // Each result is the north box turned about the block's centre, in sixteenths. SOUTH maps
        // x to 16 - x and z to 16 - z, so x 1-5 becomes 11-15 and z 2-4 becomes 12-14. WEST maps
        // (x, z) to (z, 16 - x), and EAST maps (x, z) to (16 - z, x).
        assertEquals(box(11, 0, 12, 15, 3, 14), shape(Direction.SOUTH));
        assertEquals(box(2, 0, 11, 4, 3, 15), shape(Direction.WEST));
        assertEquals(box(12, 0, 1, 14, 3, 5), shape(Direction.EAST));
        // A facing that is not horizontal leaves the north box as it is.
        assertEquals(box(1, 0, 2, 5, 3, 4), shape(Direction.UP));
        // The package's own shape turns with its FACING.
        var east = CABlocks.PACKAGE.get().defaultBlockState().setValue(AbstractMailBlock.FACING, Direction.EAST);
        assertEquals(box(5, 0, 1, 11, 5, 15), east.getShape(level, PACKAGE_POS).bounds());
    }

    private static AABB shape(Direction facing) {
        return MailShapes.horizontal(facing, 1, 0, 2, 5, 3, 4).bounds();
    }

    /**
     * Block.box takes its corners in sixteenths of a block. Tests compare the shapes' AABB bounds,
     * which have value equality.
     */
    private static AABB box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Block.box(x1, y1, z1, x2, y2, z2).bounds();
    }

    @Test
    void openBufferNamesReadWhenWrittenAndEmptyWhenAbsentOrCutShort() {
        ServerPlayer player = playerAt(ENVELOPE_POS, 1);
        assertNames(ENVELOPE_POS, buf -> new EnvelopeMenu(1, player.getInventory(), buf).getKnownPlayers());
        assertNames(PACKAGE_POS, buf -> new PackageMenu(1, player.getInventory(), buf).getKnownPlayers());
    }

    /**
     * Four buffer cases: two names are read as written, a count of 0 gives an empty list, and so
     * does a buffer holding only the position. A count of 3 followed by a single name also gives
     * an empty list rather than a partial one.
     */
    private static void assertNames(BlockPos pos, Function<RegistryFriendlyByteBuf, List<String>> names) {
        assertEquals(List.of("Ann", "Bob"), names.apply(buffer(pos, 2, "Ann", "Bob")), pos.toString());
        assertEquals(List.of(), names.apply(buffer(pos, 0)), pos.toString());
        assertEquals(List.of(), names.apply(buffer(pos, -1)), "position only: " + pos);
        assertEquals(List.of(), names.apply(buffer(pos, 3, "Ann")), "cut short: " + pos);
    }

    /** An open buffer as the mail blocks write it: the position, then a count and the names (count < 0: none). */
    private static RegistryFriendlyByteBuf buffer(BlockPos pos, int count, String... names) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        buf.writeBlockPos(pos);
        if (count >= 0) buf.writeVarInt(count);
        for (String name : names) buf.writeUtf(name);
        return buf;
    }
}
