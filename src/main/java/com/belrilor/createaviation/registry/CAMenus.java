/*
 * Registers the menu types for the control stick and throttle lever link screens and for the mail
 * containers, both as placed blocks and as held items. Each type is made with
 * IMenuTypeExtension.create, whose factory receives the window id, the player inventory and a
 * buffer of extra data that the server writes when it opens the menu, so every constructor
 * referenced here must accept those three arguments. As with the other registries, nothing is
 * created until the register fires, and init() only loads the class.
 */
package com.belrilor.createaviation.registry;

import com.belrilor.createaviation.CreateAviation;
import com.belrilor.createaviation.content.control.ControlStickLinksMenu;
import com.belrilor.createaviation.content.mail.EnvelopeItemMenu;
import com.belrilor.createaviation.content.mail.EnvelopeMenu;
import com.belrilor.createaviation.content.mail.PackageItemMenu;
import com.belrilor.createaviation.content.mail.PackageMenu;
import com.belrilor.createaviation.content.mail.ParcelDropoffMenu;
import com.belrilor.createaviation.content.throttle.ThrottleLeverLinksMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class CAMenus {

    public static final DeferredRegister<MenuType<?>> REGISTER =
            DeferredRegister.create(Registries.MENU, CreateAviation.MOD_ID);

    public static final DeferredHolder<MenuType<?>, MenuType<ControlStickLinksMenu>> CONTROL_STICK_LINKS =
            REGISTER.register("control_stick_links", () -> IMenuTypeExtension.create(ControlStickLinksMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<ThrottleLeverLinksMenu>> THROTTLE_LEVER_LINKS =
            REGISTER.register("throttle_lever_links", () -> IMenuTypeExtension.create(ThrottleLeverLinksMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<PackageMenu>> PACKAGE =
            REGISTER.register("package", () -> IMenuTypeExtension.create(PackageMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<EnvelopeMenu>> ENVELOPE =
            REGISTER.register("envelope", () -> IMenuTypeExtension.create(EnvelopeMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<ParcelDropoffMenu>> PARCEL_DROPOFF =
            REGISTER.register("parcel_dropoff", () -> IMenuTypeExtension.create(ParcelDropoffMenu::new));

    /**
     * The held-item menus are separate types from PACKAGE and ENVELOPE, each with its own
     * constructor.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<PackageItemMenu>> PACKAGE_ITEM =
            REGISTER.register("package_item", () -> IMenuTypeExtension.create(PackageItemMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<EnvelopeItemMenu>> ENVELOPE_ITEM =
            REGISTER.register("envelope_item", () -> IMenuTypeExtension.create(EnvelopeItemMenu::new));

    private CAMenus() {
    }

    public static void init() {
    }
}
