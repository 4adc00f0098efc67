/*
 * Sets up the client side only, loading just on the client dist. The constructor loads the partial
 * models and adds three mod-bus listeners. One registers the block entity renderers and one pairs
 * each menu type with its screen. The third does its work on the main thread: it hooks screen
 * openers into the control stick and throttle access points and registers the mail_state item
 * property. It also adds Create-style tooltips and the ponder plugin. The mail item model is
 * chosen from the stack's mail state through mailStateProperty.
 */
package com.belrilor.createaviation.client;

import com.belrilor.createaviation.CreateAviation;
import com.belrilor.createaviation.content.control.ControlStickClientAccess;
import com.belrilor.createaviation.content.control.ControlStickLinksMenu;
import com.belrilor.createaviation.content.control.ControlStickRenderer;
import com.belrilor.createaviation.content.control.client.ControlStickLinksScreen;
import com.belrilor.createaviation.content.control.client.ControlStickScreens;
import com.belrilor.createaviation.content.instrument.ArtificialHorizonRenderer;
import com.belrilor.createaviation.content.instrument.SpeedMeterRenderer;
import com.belrilor.createaviation.content.mail.EnvelopeItemMenu;
import com.belrilor.createaviation.content.mail.EnvelopeMenu;
import com.belrilor.createaviation.content.mail.MailBoxRenderer;
import com.belrilor.createaviation.content.mail.MailData;
import com.belrilor.createaviation.content.mail.PackageItemMenu;
import com.belrilor.createaviation.content.mail.PackageMenu;
import com.belrilor.createaviation.content.mail.ParcelDropoffMenu;
import com.belrilor.createaviation.content.mail.client.EnvelopeItemScreen;
import com.belrilor.createaviation.content.mail.client.EnvelopeScreen;
import com.belrilor.createaviation.content.mail.client.PackageItemScreen;
import com.belrilor.createaviation.content.mail.client.PackageScreen;
import com.belrilor.createaviation.content.mail.client.ParcelDropoffScreen;
import com.belrilor.createaviation.content.throttle.ThrottleLeverClientAccess;
import com.belrilor.createaviation.content.throttle.ThrottleLeverLinksMenu;
import com.belrilor.createaviation.content.throttle.ThrottleLeverRenderer;
import com.belrilor.createaviation.content.throttle.client.ThrottleLeverLinksScreen;
import com.belrilor.createaviation.content.throttle.client.ThrottleLeverScreens;
import com.belrilor.createaviation.ponder.CAPonderPlugin;
import com.belrilor.createaviation.registry.CABlockEntities;
import com.belrilor.createaviation.registry.CAItems;
import com.belrilor.createaviation.registry.CAMenus;
import com.simibubi.create.foundation.item.ItemDescription;
import com.simibubi.create.foundation.item.TooltipModifier;

import net.createmod.catnip.lang.FontHelper;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@Mod(value = CreateAviation.MOD_ID, dist = Dist.CLIENT)
public class CAClient {
    public CAClient(IEventBus modEventBus) {
        // Loading CAPartialModels here creates its static PartialModel fields while the mod is
        // being built, before client resources are loaded.
        CAPartialModels.init();

        modEventBus.addListener(CAClient::onRegisterRenderers);
        modEventBus.addListener(CAClient::onClientSetup);
        modEventBus.addListener(CAClient::onRegisterMenuScreens);
    }

    /**
     * Each block entity type from CABlockEntities gets its renderer, built through the renderer's
     * context constructor. Five types are covered here.
     */
    private static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(CABlockEntities.AIRSPEED_METER.get(), SpeedMeterRenderer::new);
        event.registerBlockEntityRenderer(CABlockEntities.ARTIFICIAL_HORIZON.get(), ArtificialHorizonRenderer::new);
        event.registerBlockEntityRenderer(CABlockEntities.CONTROL_STICK.get(), ControlStickRenderer::new);
        event.registerBlockEntityRenderer(CABlockEntities.THROTTLE_LEVER.get(), ThrottleLeverRenderer::new);
        event.registerBlockEntityRenderer(CABlockEntities.MAIL_BOX.get(), MailBoxRenderer::new);
    }

    private static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs this block on the main thread, because FMLClientSetupEvent listeners
        // can run in parallel with other mods, and registries such as ItemProperties are not built
        // for concurrent writes.
        event.enqueueWork(() -> {
            // Wire the client-side screen openers into the common-side access hooks.
            ControlStickClientAccess.register(
                ControlStickScreens::openControl,
                ControlStickScreens::openConfig
            );
            ThrottleLeverClientAccess.register(
                ThrottleLeverScreens::openControl,
                ThrottleLeverScreens::openConfig
            );

            // Mail item models are selected by the mail state stored on the stack.
            ItemProperties.register(CAItems.PACKAGE.get(), CreateAviation.resource("mail_state"),
                (stack, level, entity, seed) -> mailStateProperty(stack));
            // The envelope uses the same property id and the same mapping as the package, so one
            // value scheme covers both item models.
            ItemProperties.register(CAItems.ENVELOPE.get(), CreateAviation.resource("mail_state"),
                (stack, level, entity, seed) -> mailStateProperty(stack));

            // Each modifier attaches Create's item description tooltip, drawn with Create's
            // standard palette, to the item.
            TooltipModifier.REGISTRY.register(CAItems.AIRSPEED_METER.get(), new ItemDescription.Modifier(CAItems.AIRSPEED_METER.get(), FontHelper.Palette.STANDARD_CREATE));
            TooltipModifier.REGISTRY.register(CAItems.ARTIFICIAL_HORIZON.get(), new ItemDescription.Modifier(CAItems.ARTIFICIAL_HORIZON.get(), FontHelper.Palette.STANDARD_CREATE));

            TooltipModifier.REGISTRY.register(CAItems.VINTAGE_HORIZON.get(), new ItemDescription.Modifier(CAItems.VINTAGE_HORIZON.get(), FontHelper.Palette.STANDARD_CREATE));
            TooltipModifier.REGISTRY.register(CAItems.GREEN_HORIZON.get(), new ItemDescription.Modifier(CAItems.GREEN_HORIZON.get(), FontHelper.Palette.STANDARD_CREATE));
            TooltipModifier.REGISTRY.register(CAItems.MODERN_HORIZON.get(), new ItemDescription.Modifier(CAItems.MODERN_HORIZON.get(), FontHelper.Palette.STANDARD_CREATE));
            TooltipModifier.REGISTRY.register(CAItems.CONTROL_STICK.get(), new ItemDescription.Modifier(CAItems.CONTROL_STICK.get(), FontHelper.Palette.STANDARD_CREATE));
            TooltipModifier.REGISTRY.register(CAItems.THROTTLE_LEVER.get(), new ItemDescription.Modifier(CAItems.THROTTLE_LEVER.get(), FontHelper.Palette.STANDARD_CREATE));
            TooltipModifier.REGISTRY.register(CAItems.PACKAGE.get(), new ItemDescription.Modifier(CAItems.PACKAGE.get(), FontHelper.Palette.STANDARD_CREATE));
            TooltipModifier.REGISTRY.register(CAItems.ENVELOPE.get(), new ItemDescription.Modifier(CAItems.ENVELOPE.get(), FontHelper.Palette.STANDARD_CREATE));
            TooltipModifier.REGISTRY.register(CAItems.MAIL_BOX.get(), new ItemDescription.Modifier(CAItems.MAIL_BOX.get(), FontHelper.Palette.STANDARD_CREATE));
            TooltipModifier.REGISTRY.register(CAItems.PARCEL_DROPOFF.get(), new ItemDescription.Modifier(CAItems.PARCEL_DROPOFF.get(), FontHelper.Palette.STANDARD_CREATE));
            // This needs PILOT_SEATS to hold an entry for every DyeColor. If one is missing,
            // get(color) returns null and the chained get() throws.
            for (DyeColor color : DyeColor.values()) {
                var item = CAItems.PILOT_SEATS.get(color).get();
                // Every colour variant reads its description from the one shared pilot_seat key,
                // so all 16 seats show the same tooltip text.
                ItemDescription.useKey(item, "block.createaviation.pilot_seat");
                TooltipModifier.REGISTRY.register(item, new ItemDescription.Modifier(item, FontHelper.Palette.STANDARD_CREATE));
            }

            // Adds the mod's ponder scenes to Ponder's index.
            PonderIndex.addPlugin(new CAPonderPlugin());
        });
    }

    /**
     * Turns the stack's mail state into the float the item model reads. For example, a sealed
     * envelope reports 0.5 for createaviation:mail_state. This switch expression has no default,
     * so every state constant must be mapped or it will not compile.
     */
    private static float mailStateProperty(ItemStack stack) {
        return switch (MailData.getState(stack)) {
            case UNSEALED -> 0.0F;
            case SEALED -> 0.5F;
            case OPEN -> 1.0F;
        };
    }

    /**
     * The lambdas declare their parameter types so each one matches the screen constructor for its
     * menu type. Seven menu types are paired here.
     */
    private static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        event.register(CAMenus.CONTROL_STICK_LINKS.get(), (ControlStickLinksMenu menu, Inventory inv, Component title) ->
            new ControlStickLinksScreen(menu, inv, title));
        event.register(CAMenus.THROTTLE_LEVER_LINKS.get(), (ThrottleLeverLinksMenu menu, Inventory inv, Component title) ->
            new ThrottleLeverLinksScreen(menu, inv, title));
        event.register(CAMenus.PACKAGE.get(), (PackageMenu menu, Inventory inv, Component title) ->
            new PackageScreen(menu, inv, title));
        event.register(CAMenus.ENVELOPE.get(), (EnvelopeMenu menu, Inventory inv, Component title) ->
            new EnvelopeScreen(menu, inv, title));
        event.register(CAMenus.PARCEL_DROPOFF.get(), (ParcelDropoffMenu menu, Inventory inv, Component title) ->
            new ParcelDropoffScreen(menu, inv, title));
        event.register(CAMenus.PACKAGE_ITEM.get(), (PackageItemMenu menu, Inventory inv, Component title) ->
            new PackageItemScreen(menu, inv, title));
        event.register(CAMenus.ENVELOPE_ITEM.get(), (EnvelopeItemMenu menu, Inventory inv, Component title) ->
            new EnvelopeItemScreen(menu, inv, title));
    }
}
