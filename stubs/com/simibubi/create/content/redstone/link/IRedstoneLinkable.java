// Stand-in for Create's IRedstoneLinkable (com.simibubi.create.content.redstone.link.IRedstoneLinkable):
// a member of a redstone link network: it sends a strength, may listen, and sits at a position.
package com.simibubi.create.content.redstone.link;

import net.createmod.catnip.data.Couple;
import net.minecraft.core.BlockPos;

public interface IRedstoneLinkable {
    int getTransmittedStrength();

    void setReceivedStrength(int power);

    boolean isListening();

    boolean isAlive();

    Couple<RedstoneLinkNetworkHandler.Frequency> getNetworkKey();

    BlockPos getLocation();
}
