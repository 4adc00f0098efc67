/*
 * Defines the airspeed meter as an instrument block tied to SpeedMeterBlockEntity. Its
 * block-entity type comes from the AIRSPEED_METER registry entry, and its codec rebuilds the block
 * from its properties.
 */
package com.belrilor.createaviation.content.instrument;

import com.belrilor.createaviation.registry.CABlockEntities;
import com.mojang.serialization.MapCodec;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Airspeed meter instrument block. */
public class SpeedMeterBlock extends InstrumentBlock implements IBE<SpeedMeterBlockEntity> {

    /**
     * simpleCodec rebuilds the block by passing its Properties to the constructor; codec() returns
     * this instance.
     */
    public static final MapCodec<SpeedMeterBlock> CODEC = simpleCodec(SpeedMeterBlock::new);

    public SpeedMeterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends DirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    public Class<SpeedMeterBlockEntity> getBlockEntityClass() {
        return SpeedMeterBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends SpeedMeterBlockEntity> getBlockEntityType() {
        return CABlockEntities.AIRSPEED_METER.get();
    }
}
