// Stand-in for Create's ItemDescription (com.simibubi.create.foundation.item.ItemDescription): an
// item's description, read from the lang keys "<key>.tooltip.summary", ".conditionN"/".behaviourN"
// and ".controlN"/".actionN", where <key> is the item's description id or the one set by useKey.
package com.simibubi.create.foundation.item;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.createmod.catnip.lang.FontHelper.Palette;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record ItemDescription(List<Component> lines) {
    private static final Map<Item, String> CUSTOM_TOOLTIP_KEYS = new IdentityHashMap<>();

    public static void useKey(ItemLike item, String string) {
        CUSTOM_TOOLTIP_KEYS.put(item.asItem(), string);
    }

    public static String getTooltipTranslationKey(Item item) {
        return CUSTOM_TOOLTIP_KEYS.getOrDefault(item, item.getDescriptionId()) + ".tooltip";
    }

    // The description of this item, or null when its lang file has no summary for it. Highlight marks
    // ("_text_") are dropped.
    public static ItemDescription create(Item item, Palette palette) {
        String key = getTooltipTranslationKey(item);
        Language lang = Language.getInstance();
        if (!lang.has(key + ".summary")) return null;
        List<Component> lines = new ArrayList<>();
        lines.add(text(lang, key + ".summary"));
        for (int i = 1; lang.has(key + ".condition" + i); i++) {
            lines.add(text(lang, key + ".condition" + i));
            lines.add(Component.literal(" ").append(text(lang, key + ".behaviour" + i)));
        }
        for (int i = 1; lang.has(key + ".control" + i); i++) {
            lines.add(text(lang, key + ".control" + i));
            lines.add(Component.literal(" ").append(text(lang, key + ".action" + i)));
        }
        return new ItemDescription(List.copyOf(lines));
    }

    private static Component text(Language lang, String key) {
        return Component.literal(lang.getOrDefault(key).replace("_", ""));
    }

    // Adds the item's description to its tooltip.
    public static class Modifier implements TooltipModifier {
        protected final Item item;
        protected final Palette palette;
        protected ItemDescription description;

        public Modifier(Item item, Palette palette) {
            this.item = item;
            this.palette = palette;
        }

        @Override
        public void modify(ItemStack stack, List<Component> tooltip) {
            if (description == null) description = create(item, palette);
            if (description != null) tooltip.addAll(description.lines());
        }
    }
}
