/*
 * Keeps replaceable callbacks that open the throttle lever's control and config screens, plus one
 * stored block position for the links menu. Both callbacks start as no-ops, so calling openControl
 * or openConfig before register does nothing. prepareLinksMenu stores the position and
 * pendingLinksPos returns it unchanged.
 */
package com.belrilor.createaviation.content.throttle;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;

/** Server-safe bridge; client code registers the GUI openers here. */
public final class ThrottleLeverClientAccess {

	private static Consumer<ThrottleLeverBlockEntity> openControl = be -> {};
	private static Consumer<ThrottleLeverBlockEntity> openConfig = be -> {};
	/**
	 * Null until prepareLinksMenu is first called; nothing in this class ever clears it, so it
	 * keeps the last position recorded.
	 */
	private static BlockPos pendingLinksPos;

	private ThrottleLeverClientAccess() {}

	/**
	 * Replaces both openers together; a second call overwrites the first pair, so only the most
	 * recently registered callbacks ever run.
	 */
	public static void register(Consumer<ThrottleLeverBlockEntity> control, Consumer<ThrottleLeverBlockEntity> config) {
		openControl = control;
		openConfig = config;
	}

	public static void openControl(ThrottleLeverBlockEntity be) {
		openControl.accept(be);
	}

	public static void openConfig(ThrottleLeverBlockEntity be) {
		openConfig.accept(be);
	}

	public static void prepareLinksMenu(BlockPos pos) {
		pendingLinksPos = pos;
	}

	public static BlockPos pendingLinksPos() {
		return pendingLinksPos;
	}
}
