// Stand-in for Minecraft's Level (net.minecraft.world.level.Level): holds block states and block
// entities by position, the game time and random, and records the sounds and particles it is
// asked to play so a run can read them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public abstract class Level implements LevelAccessor {
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected long gameTime;
    protected final Map<BlockPos, BlockState> blockStates = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    /** Host record: every playSound call, in order. */
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    /** Host record: every addParticle call, in order. */
    public final List<AddedParticle> addedParticles = new ArrayList<>();
    /** Host record: item stacks dropped into the world (the game spawns item entities), in order. */
    public final List<DroppedItem> droppedItems = new ArrayList<>();

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blockStates.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /** The stand-in's world is held in memory whole, so every position is loaded. */
    public boolean isLoaded(BlockPos pos) {
        return true;
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Sets the state; the old state's onRemove runs (server), and an entity block gets its block entity. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.is(Blocks.AIR)) blockStates.remove(pos);
        else blockStates.put(pos, state);
        if (!isClientSide) old.onRemove(this, pos, state, (flags & 64) != 0);
        else if (!old.is(state.getBlock()) && old.hasBlockEntity()) removeBlockEntity(pos);
        if (state.hasBlockEntity()) {
            BlockEntity be = blockEntities.get(pos);
            if (be == null) {
                be = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
                if (be != null) setBlockEntity(be);
            } else {
                be.setBlockState(state);
            }
        }
        return true;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        if (!getBlockState(pos).hasBlockEntity()) return;
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        BlockEntity old = blockEntities.put(pos, blockEntity);
        if (old != null && old != blockEntity) old.setRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    /** Tells the clients that the block changed (their copy of its block entity); ServerLevel sends it. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public long getGameTime() {
        return gameTime;
    }

    // The registries that saving and loading go through (the stand-in's lookups need none).
    public HolderLookup.Provider registryAccess() {
        return REGISTRIES;
    }

    // Runs each block entity's ticker (its block's getTicker) once, as a level tick does.
    @SuppressWarnings("unchecked")
    public void tickBlockEntities() {
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            BlockState state = be.getBlockState();
            BlockEntityTicker<BlockEntity> ticker = be.isRemoved() ? null
                    : ((EntityBlock) state.getBlock()).getTicker(this, state, (BlockEntityType<BlockEntity>) be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
        }
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch));
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        addedParticles.add(new AddedParticle(particle, x, y, z, xSpeed, ySpeed, zSpeed));
    }

    /** A sound the level was asked to play; player is the one it is not sent to (may be null). */
    public record PlayedSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                              float volume, float pitch) {
    }

    /** An item stack dropped at a position. */
    public record DroppedItem(double x, double y, double z, ItemStack stack) {
    }

    /** A particle the level was asked to spawn. */
    public record AddedParticle(ParticleOptions particle, double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
    }
}
