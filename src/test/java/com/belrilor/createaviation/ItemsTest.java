/*
 * Checks the mod's item registrations. One test plays the music disc in a jukebox through the test
 * game. Another compares every other item's first tooltip line with its lang summary and checks
 * the mail_state property on the package and envelope. A third compares the simulated section's
 * entries with the registered ids. The modItems helper filters the item registry by the mod's
 * namespace and feeds the last two tests.
 */
package com.belrilor.createaviation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrilor.createaviation.content.mail.MailData;
import com.belrilor.createaviation.content.mail.MailState;
import com.belrilor.createaviation.registry.CAItems;
import com.belrilor.createaviation.registry.CASimulatedSection;
import com.belrilor.createaviation.registry.CASounds;
import com.simibubi.create.foundation.item.TooltipModifier;

import dev.simulated_team.simulated.registrate.SimulatedRegistrate;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ItemsTest {
    /** The ids of every item the mod registered. */
    private static Set<ResourceLocation> modItems() {
        // The mod must be loaded before the registry is read. The filter then keeps only ids in
        // the mod's namespace.
        ModLoading.ensureLoaded();
        return BuiltInRegistries.ITEM.keySet().stream()
                .filter(id -> id.getNamespace().equals(CreateAviation.MOD_ID)).collect(Collectors.toSet());
    }

    @Test
    void summerWavesDiscIsARareSingleStackThatPlaysItsSongInAJukebox() {
        TestGame game = new TestGame();
        ItemStack disc = new ItemStack(CAItems.MUSIC_DISC_SUMMER_WAVES.get());
        assertEquals(1, disc.getMaxStackSize());
        assertEquals(Rarity.RARE, disc.get(DataComponents.RARITY));

        BlockPos pos = new BlockPos(0, 64, 0);
        game.level.setBlock(pos, Blocks.JUKEBOX.defaultBlockState(), 3);
        game.hold(disc);
        // Using the held disc on the jukebox should play the disc's own sound first and leave the
        // server player's hand empty.
        game.use(pos);
        assertSame(CASounds.MUSIC_DISC_SUMMER_WAVES.get(), game.level.playedSounds.get(0).sound());
        assertEquals(CreateAviation.resource("music_disc.summer_waves"), game.level.playedSounds.get(0).sound().getLocation());
        assertTrue(game.serverPlayer.getMainHandItem().isEmpty());
    }

    @Test
    void everyItemButTheDiscShowsItsLangDescriptionAndMailModelsFollowTheMailState() {
        int described = 0;
        for (ResourceLocation id : modItems()) {
            // Any id whose path starts with music_disc is skipped, so it is not counted in the
            // total checked below.
            if (id.getPath().startsWith("music_disc")) continue;
            Item item = BuiltInRegistries.ITEM.get(id);
            // Every id ending in _pilot_seat shares the one lang key
            // block.createaviation.pilot_seat instead of its own description id.
            String key = id.getPath().endsWith("_pilot_seat") ? "block.createaviation.pilot_seat" : item.getDescriptionId();
            List<Component> tooltip = new ArrayList<>();
            TooltipModifier.REGISTRY.get(item).modify(new ItemStack(item), tooltip);
            assertFalse(tooltip.isEmpty(), id.toString());
            // The lang summary is compared with every underscore removed.
            assertEquals(Language.getInstance().getOrDefault(key + ".tooltip.summary").replace("_", ""), tooltip.get(0).getString());
            described++;
        }
        // 27 described plus the skipped disc makes the 28 ids that the section test expects, so
        // exactly one disc is registered.
        assertEquals(27, described);

        for (Item item : List.of(CAItems.PACKAGE.get(), CAItems.ENVELOPE.get())) {
            ItemStack stack = new ItemStack(item);
            var property = ItemProperties.getProperty(stack, CreateAviation.resource("mail_state"));
            // Indexed by ordinal: the states map to 0, 0.5 and 1 in declaration order.
            float[] expected = {0F, 0.5F, 1F};
            for (MailState state : MailState.values()) {
                MailData.setState(stack, state);
                // The property gets a null level, a null entity and seed 0, so its value must come
                // from the stack alone.
                assertEquals(expected[state.ordinal()], property.call(stack, null, null, 0), item + " " + state);
            }
        }
    }

    @Test
    void aviationSectionListsEveryModItemByARegisteredId() {
        Set<ResourceLocation> items = modItems();
        List<ResourceLocation> section = SimulatedRegistrate.sections().get(CASimulatedSection.SECTION);
        // There are 28 entries and 28 registered ids with equal sets, so the section lists each id
        // exactly once.
        assertEquals(28, section.size());
        assertEquals(items, Set.copyOf(section));
    }
}
