/*
 * Mailbox block entity that stores one mail stack and eases a flag arrow toward raised or lowered
 * on every tick. The arrow counts as raised when a stack is stored or the block state's HAS_MAIL
 * is true. The renderer reads getArrowAngle with the partial tick, and setMail and takeMail push
 * their changes through notifyUpdate. Saved data restores the stack and snaps the arrow, so a
 * loaded mailbox does not animate.
 */
package com.belrilor.createaviation.content.mail;

import com.belrilor.createaviation.registry.CABlockEntities;
import com.belrilor.createaviation.registry.CASounds;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Mailbox block entity — holds one mail stack and animates the flag arrow.
 */
public class MailBoxBlockEntity extends SmartBlockEntity {

    /** Flag arrow angles (degrees): lowered and raised. */
    public static final float ANGLE_DOWN = 90f;
    public static final float ANGLE_UP = 0f;

    /**
     * Fraction of the remaining angle the arrow covers each tick.
     */
    private static final float ANIM_SMOOTH = 0.25f;

    private ItemStack mail = ItemStack.EMPTY;

    /** Smoothed arrow angle (degrees) for rendering. */
    private float arrowAngle = ANGLE_DOWN;
    private float prevArrowAngle = ANGLE_DOWN;
    private boolean wasRaised;

    public MailBoxBlockEntity(BlockPos pos, BlockState state) {
        super(CABlockEntities.MAIL_BOX.get(), pos, state);
        // The arrow starts at its final position from the block state, so it does not swing when
        // the block entity is created.
        boolean raised = state.hasProperty(MailBlockProperties.HAS_MAIL)
                && state.getValue(MailBlockProperties.HAS_MAIL);
        arrowAngle = prevArrowAngle = raised ? ANGLE_UP : ANGLE_DOWN;
        wasRaised = raised;
    }

    /**
     * No behaviours are attached.
     */
    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    @Override
    public void tick() {
        super.tick();
        // Keeping the previous angle lets getArrowAngle interpolate between ticks.
        prevArrowAngle = arrowAngle;
        boolean raised = !mail.isEmpty() || (getBlockState().hasProperty(MailBlockProperties.HAS_MAIL)
                && getBlockState().getValue(MailBlockProperties.HAS_MAIL));
        float target = raised ? ANGLE_UP : ANGLE_DOWN;
        // Exponential easing: from 90 the angle goes 67.5, 50.6, 38.0 and so on. It stays at least
        // 0.2 away until tick 22, when it snaps exactly to the target.
        arrowAngle += (target - arrowAngle) * ANIM_SMOOTH;
        if (Math.abs(target - arrowAngle) < 0.2f) {
            arrowAngle = target;
        }
        // A flag change plays a sound once, only on the server, pitched higher when raising (1.15)
        // than when lowering (0.85). wasRaised updates on both sides, so each change fires only
        // once.
        if (raised != wasRaised) {
            wasRaised = raised;
            if (level != null && !level.isClientSide) {
                level.playSound(null, worldPosition, CASounds.MAILBOX_FLAG.get(), SoundSource.BLOCKS,
                        0.55f, raised ? 1.15f : 0.85f);
            }
        }
    }

    public float getArrowAngle(float partialTicks) {
        return Mth.lerp(partialTicks, prevArrowAngle, arrowAngle);
    }

    public boolean isEmpty() {
        return mail.isEmpty();
    }

    public void setMail(ItemStack stack) {
        mail = stack;
        notifyUpdate();
    }

    /**
     * Returns the stored stack, or EMPTY if there is none, and leaves the mailbox empty.
     */
    public ItemStack takeMail() {
        ItemStack out = mail;
        mail = ItemStack.EMPTY;
        notifyUpdate();
        return out;
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        if (!mail.isEmpty()) tag.put("Mail", mail.save(registries));
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        // A missing key and a stack that fails to parse both read as empty.
        mail = tag.contains("Mail")
                ? ItemStack.parse(registries, tag.getCompound("Mail")).orElse(ItemStack.EMPTY)
                : ItemStack.EMPTY;
        boolean raised = !mail.isEmpty();
        // Full loads snap the arrow into place. Client sync packets leave the angle alone, so tick
        // eases it toward the new state.
        if (!clientPacket) {
            arrowAngle = prevArrowAngle = raised ? ANGLE_UP : ANGLE_DOWN;
        }
        wasRaised = raised;
    }
}
