// Stand-in for Minecraft's ServerLevel (net.minecraft.server.level.ServerLevel): the server side
// of a level, with its server and saved data storage. Its connected clients' levels mirror it: each
// block change is applied to them, and a block entity's update (sendBlockUpdated) hands its update
// tag to their copy of that block entity at the end of the level's tick, as the game's chunk
// broadcast does.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final List<Level> clients = new ArrayList<>();
    private final Set<BlockPos> changedBlockEntities = new LinkedHashSet<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    // Host side: a client's level that mirrors this one from now on (it gets the blocks there are).
    public void addClient(Level client) {
        clients.add(client);
        blockStates.forEach((pos, state) -> client.setBlock(pos, state, 3));
        blockEntities.keySet().forEach(this::sendBlockEntity);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!super.setBlock(pos, state, flags)) return false;
        for (Level client : clients) client.setBlock(pos, state, flags);
        sendBlockUpdated(pos, state, state, flags);
        return true;
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        changedBlockEntities.add(pos.immutable());
    }

    private void sendBlockEntity(BlockPos pos) {
        BlockEntity be = getBlockEntity(pos);
        if (be == null) return;
        for (Level client : clients) {
            BlockEntity copy = client.getBlockEntity(pos);
            if (copy != null) copy.handleUpdateTag(be.getUpdateTag(registryAccess()), registryAccess());
        }
    }

    // A level tick: the game time advances, the block entities tick, then the changed ones go to the clients.
    public void tick() {
        gameTime++;
        tickBlockEntities();
        List.copyOf(changedBlockEntities).forEach(this::sendBlockEntity);
        changedBlockEntities.clear();
    }
}
