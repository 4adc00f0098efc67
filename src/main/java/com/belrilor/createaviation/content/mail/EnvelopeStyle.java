/*
 * Applies dye or glow ink sac styling to an envelope, either a placed block entity or a carried
 * item, and only when it already has non-blank letter text. A dye sets the ink to the dye's text
 * color, and a glow ink sac turns glowing on. Either way one item is consumed outside creative
 * mode and a sound plays. Returning true tells the caller the click was used up.
 */
package com.belrilor.createaviation.content.mail;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Shared ink / glow-ink styling for an envelope block or carried envelope item.
 */
public final class EnvelopeStyle {
    private EnvelopeStyle() {}

    public static boolean tryApply(ItemStack styleStack, AbstractMailBlockEntity envelope, Player player, Level level) {
        if (envelope.getLetter().isBlank()) {
            return false;
        }
        if (styleStack.getItem() instanceof DyeItem dye) {
            envelope.setInkColor(dye.getDyeColor().getTextColor());
            consume(styleStack, player);
            level.playSound(null, envelope.getBlockPos(), SoundEvents.DYE_USE, SoundSource.BLOCKS, 0.8f, 1.0f);
            return true;
        }
        if (styleStack.is(Items.GLOW_INK_SAC)) {
            envelope.setGlowing(true);
            consume(styleStack, player);
            level.playSound(null, envelope.getBlockPos(), SoundEvents.GLOW_INK_SAC_USE, SoundSource.BLOCKS, 0.8f, 1.0f);
            return true;
        }
        return false;
    }

    /**
     * The item overload also refuses stacks that are not EnvelopeBlockItem. It plays its sound at
     * the player because a carried envelope has no block position.
     */
    public static boolean tryApply(ItemStack styleStack, ItemStack envelope, Player player, Level level) {
        if (!(envelope.getItem() instanceof EnvelopeBlockItem) || !MailData.hasLetterText(envelope)) {
            return false;
        }
        if (styleStack.getItem() instanceof DyeItem dye) {
            MailData.setInkColor(envelope, dye.getDyeColor().getTextColor());
            consume(styleStack, player);
            level.playSound(null, player.blockPosition(), SoundEvents.DYE_USE, SoundSource.PLAYERS, 0.8f, 1.0f);
            return true;
        }
        if (styleStack.is(Items.GLOW_INK_SAC)) {
            MailData.setGlowing(envelope, true);
            consume(styleStack, player);
            level.playSound(null, player.blockPosition(), SoundEvents.GLOW_INK_SAC_USE, SoundSource.PLAYERS, 0.8f, 1.0f);
            return true;
        }
        return false;
    }

    private static void consume(ItemStack stack, Player player) {
        // Creative players (instabuild) keep the styling item.
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
    }
}
