// Stand-in for Minecraft's JukeboxBlock (net.minecraft.world.level.block.JukeboxBlock), without its
// block entity: using a disc (an item with jukebox_playable) on an empty jukebox takes the disc and
// plays the sound event its song's data file (data/<ns>/jukebox_song/<path>.json) names.
package net.minecraft.world.level.block;

import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxPlayable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * This stub keeps no block entity, so the disc is not stored: using the jukebox with an empty hand
 * falls to the default PASS, and breaking it drops no disc. In Minecraft, using it with an empty
 * hand or breaking it gives the disc back.
 */
public class JukeboxBlock extends Block {
    public static final BooleanProperty HAS_RECORD = BooleanProperty.create("has_record");

    public JukeboxBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(HAS_RECORD, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return simpleCodec(JukeboxBlock::new);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(HAS_RECORD);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hitResult) {
        JukeboxPlayable playable = stack.get(DataComponents.JUKEBOX_PLAYABLE);
        if (state.getValue(HAS_RECORD) || playable == null) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (!level.isClientSide) {
            // Finds the song's sound by reading its JSON file from the classpath and plays it
            // once. Minecraft instead uses the jukebox song registry and a song player that runs
            // each tick.
            ResourceLocation song = playable.song().key().location();
            String path = "data/" + song.getNamespace() + "/jukebox_song/" + song.getPath() + ".json";
            try (Reader in = new InputStreamReader(JukeboxBlock.class.getClassLoader().getResourceAsStream(path), StandardCharsets.UTF_8)) {
                String sound = JsonParser.parseReader(in).getAsJsonObject().get("sound_event").getAsString();
                level.playSound(null, pos, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse(sound)), SoundSource.RECORDS, 4.0F, 1.0F);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            level.setBlock(pos, state.setValue(HAS_RECORD, true), 2);
            if (!player.getAbilities().instabuild) stack.shrink(1);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }
}
