// Stand-in for Ponder's InputElementBuilder (net.createmod.ponder.api.element.InputElementBuilder):
// the control overlay of a showControls instruction.
package net.createmod.ponder.api.element;

import net.minecraft.world.item.ItemStack;

public interface InputElementBuilder {
    InputElementBuilder withItem(ItemStack stack);

    InputElementBuilder rightClick();
}
