/*
 * Envelope item that keeps its mail state on the stack and changes what right-clicking does based
 * on that state. A use first tries styling from the other hand through EnvelopeStyle. Failing
 * that, shift-using a sealed or open envelope opens a menu through an EnvelopeItemMenuProvider
 * keyed by the hand. A plain use on a sealed envelope only shows its destination, and every other
 * case falls through to BlockItem. The tooltip reads the same MailData fields.
 */
package com.belrilor.createaviation.content.mail;

import com.belrilor.createaviation.registry.CASounds;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Envelope item — the placeable form of the envelope. Its mail state is stored on the
 * ItemStack.
 *
 * Shift-right-clicking a sealed or open envelope opens its menu (a sealed one is opened
 * first). A dye or glow ink sac held in the other hand styles an envelope that has letter text.
 */
public class EnvelopeBlockItem extends BlockItem {

    public EnvelopeBlockItem(Block block, Item.Properties props) {
        // Envelopes don't stack.
        super(block, props.stacksTo(1));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag tooltipFlag) {
        // Unsealed envelopes show only their state line. Sealed or open ones add the destination
        // when at least one label is set, with a dash in place of the empty one; e.g. no player
        // and address "Hangar 2" gives "-" and "Hangar 2".
        MailState state = MailData.getState(stack);
        tooltip.add(Component.translatable("item.createaviation.mail.state." + state.getSerializedName()));
        if (state != MailState.UNSEALED) {
            String player = MailData.getDestPlayer(stack);
            String address = MailData.getAddress(stack);
            if (!player.isEmpty() || !address.isEmpty()) {
                tooltip.add(Component.translatable("createaviation.gui.mail.destination",
                        player.isEmpty() ? "-" : player, address.isEmpty() ? "-" : address));
            }
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The styling item is taken from whichever hand is not holding the envelope, so styling
        // works with the envelope in either hand.
        InteractionHand otherHand = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack offhand = player.getItemInHand(otherHand);
        // Styling is tried only on the server, where it edits the stack and consumes the dye. On
        // the client this always falls through to the state checks below.
        if (!level.isClientSide && EnvelopeStyle.tryApply(offhand, stack, player, level)) {
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
        }
        MailState state = MailData.getState(stack);
        if (state == MailState.SEALED || state == MailState.OPEN) {
            if (player.isShiftKeyDown()) {
                if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
                    if (state == MailState.SEALED) {
                        MailData.setState(stack, MailState.OPEN);
                        level.playSound(null, player.blockPosition(), CASounds.MAIL_OPEN.get(),
                                SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                    // A sealed envelope is switched to OPEN, with a sound, before the menu opens.
                    // The hand is passed to the provider and also written to the open-menu buffer
                    // for the client side.
                    serverPlayer.openMenu(new EnvelopeItemMenuProvider(hand), buf -> buf.writeEnum(hand));
                }
                return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
            }
            // Without shift, a sealed envelope shows its destination on the action bar and returns
            // success, so nothing further happens. An open one goes on to BlockItem.use.
            if (state == MailState.SEALED && !level.isClientSide) {
                player.displayClientMessage(Component.translatable("createaviation.gui.mail.destination",
                        blank(MailData.getDestPlayer(stack)), blank(MailData.getAddress(stack))), true);
            }
            if (state == MailState.SEALED) {
                return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
            }
        }
        return super.use(level, player, hand);
    }

    /**
     * Turns a null or empty label into a dash for display.
     */
    private static String blank(String s) {
        return s == null || s.isEmpty() ? "-" : s;
    }
}
