// Stand-in for Minecraft's RegistryFriendlyByteBuf (net.minecraft.network.RegistryFriendlyByteBuf):
// the game's packet buffer (the registry access it carries is not needed here).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
