/*
 * Held package item that stacks to one and reads its state and destination from the stack through
 * MailData. The tooltip always shows the state and, unless the package is unsealed, shows the
 * destination when either part is set. Shift-use of a sealed or open package opens a hand-bound
 * menu on the server, first turning a sealed stack open with a sound. Plain use of a sealed
 * package shows its destination and is claimed, and every other case defers to the superclass use.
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

public class PackageBlockItem extends BlockItem {
    public PackageBlockItem(Block block, Item.Properties properties) {
        // A stack size of one keeps each package's stack data on a single item, so packages never
        // merge.
        super(block, properties.stacksTo(1));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents,
                                TooltipFlag tooltipFlag) {
        var state = MailData.getState(stack);
        // The translation key ends in the state's serialized name, so each MailState value needs
        // its own key.
        tooltipComponents.add(Component.translatable("item.createaviation.mail.state." + state.getSerializedName()));

        if (state != MailState.UNSEALED) {
            var player = MailData.getDestPlayer(stack);
            var address = MailData.getAddress(stack);

            // The destination line is skipped only when both parts are empty; a single empty part
            // is shown as "-".
            if (!player.isEmpty() || !address.isEmpty()) {
                tooltipComponents.add(Component.translatable("createaviation.gui.mail.destination",
                        player.isEmpty() ? "-" : player,
                        address.isEmpty() ? "-" : address));
            }
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        var stack = player.getItemInHand(hand);
        var state = MailData.getState(stack);

        // The state is changed on the server's stack before the menu opens, so a sealed package
        // opened this way stays open afterwards.
        if ((state == MailState.SEALED || state == MailState.OPEN) && player.isShiftKeyDown()) {
            if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
                if (state == MailState.SEALED) {
                    MailData.setState(stack, MailState.OPEN);
                    level.playSound(null, player.blockPosition(), CASounds.MAIL_OPEN.get(), SoundSource.PLAYERS, 1f, 1f);
                }

                // The hand is written for the client's menu and also stored in the provider on the
                // server, so both sides resolve the same held stack.
                serverPlayer.openMenu(new PackageItemMenuProvider(hand), buf -> buf.writeEnum(hand));
            }

            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
        }

        if (state == MailState.SEALED && !level.isClientSide) {
            player.displayClientMessage(Component.translatable("createaviation.gui.mail.destination",
                    blank(MailData.getDestPlayer(stack)), blank(MailData.getAddress(stack))), true);
        }

        // Sealed stacks always claim the use on both sides, so a sealed package never reaches the
        // superclass use.
        if (state == MailState.SEALED) {
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
        }

        return super.use(level, player, hand);
    }

    /**
     * Maps null or empty strings to "-" for display.
     */
    private static String blank(String s) {
        return s == null || s.isEmpty() ? "-" : s;
    }
}
