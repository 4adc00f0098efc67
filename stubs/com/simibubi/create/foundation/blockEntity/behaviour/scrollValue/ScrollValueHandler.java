// Stand-in for Create's ScrollValueHandler
// (com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueHandler): the mouse wheel
// turned while the player looks at a block entity with a value box. A wrench-only value refuses without
// a wrench in the main hand; otherwise each scroll steps the client's value by one, clamped to its range,
// and the server sets the same (Create's packet), which syncs it to clients.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

import com.simibubi.create.AllItems;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class ScrollValueHandler {
    public static boolean onScroll(double delta) {
        Minecraft mc = Minecraft.getInstance();
        if (!(mc.hitResult instanceof BlockHitResult hit)) return false;
        ScrollValueBehaviour scrolling = get(mc.level, hit), server = get(mc.player.serverPlayer.level(), hit);
        if (scrolling == null || scrolling.needsWrench && !AllItems.WRENCH.isIn(mc.player.getMainHandItem()))
            return false;
        scrolling.setValue(scrolling.getValue() + (int) Math.signum(delta));
        server.setValue(scrolling.getValue());
        return true;
    }

    private static ScrollValueBehaviour get(Level level, BlockHitResult hit) {
        if (!(level.getBlockEntity(hit.getBlockPos()) instanceof SmartBlockEntity be)) return null;
        return be.getAllBehaviours().stream().filter(ScrollValueBehaviour.class::isInstance)
                .map(ScrollValueBehaviour.class::cast).findFirst().orElse(null);
    }
}
