// Stand-in for Create's ScrollValueBehaviour
// (com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour): an integer
// setting of a block entity, scrolled within a range (optionally only with a wrench), saved with it.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

import java.util.function.Function;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class ScrollValueBehaviour extends BlockEntityBehaviour {
    int min = 0;
    int max = 1;
    int value;
    boolean needsWrench;

    /**
     * Label and slot are ignored here; Create keeps them for the value box's text and position.
     */
    public ScrollValueBehaviour(Component label, SmartBlockEntity be, ValueBoxTransform slot) {
        super(be);
    }

    public ScrollValueBehaviour between(int min, int max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public ScrollValueBehaviour requiresWrench() {
        this.needsWrench = true;
        return this;
    }

    /**
     * The formatter is dropped; in Create it sets how the value is shown.
     */
    public ScrollValueBehaviour withFormatter(Function<Integer, String> formatter) {
        return this;
    }

    // Clamped into the range; a change is saved and sent to clients.
    public void setValue(int value) {
        value = Math.max(min, Math.min(max, value));
        if (value == this.value) return;
        this.value = value;
        blockEntity.setChanged();
        blockEntity.sendData();
    }

    public int getValue() {
        return value;
    }

    @Override
    public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        nbt.putInt("ScrollValue", value);
    }

    @Override
    public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        value = nbt.contains("ScrollValue") ? nbt.getInt("ScrollValue") : value;
    }
}
