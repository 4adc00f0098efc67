// Stand-in for Create's ScrollInput (com.simibubi.create.foundation.gui.widget.ScrollInput): an area
// whose integer state is scrolled within [min, max); each change writes the formatted state into
// its label and calls its callback.
package com.simibubi.create.foundation.gui.widget;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class ScrollInput extends AbstractWidget {
    protected Consumer<Integer> onScroll;
    protected int state;
    protected Label displayLabel;
    protected int min = 0;
    protected int max = 1;
    protected Function<Integer, Component> formatter = i -> Component.literal(String.valueOf(i));

    public ScrollInput(int xIn, int yIn, int widthIn, int heightIn) {
        super(xIn, yIn, widthIn, heightIn, Component.empty());
    }

    public ScrollInput withRange(int min, int max) {
        this.min = min;
        this.max = max;
        return this;
    }

    /**
     * Ignored in this stub, so the title is dropped; Create's ScrollInput keeps it for its
     * tooltip.
     */
    public ScrollInput titled(MutableComponent title) {
        return this;
    }

    public ScrollInput calling(Consumer<Integer> onScroll) {
        this.onScroll = onScroll;
        return this;
    }

    public ScrollInput format(Function<Integer, Component> formatter) {
        this.formatter = formatter;
        return this;
    }

    public ScrollInput writingTo(Label label) {
        this.displayLabel = label;
        if (label != null) writeToLabel();
        return this;
    }

    public ScrollInput setState(int state) {
        this.state = state;
        clampState();
        return this;
    }

    public void onChanged() {
        if (displayLabel != null) writeToLabel();
        if (onScroll != null) onScroll.accept(state);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY == 0) return false;
        int prior = state;
        state += (int) Math.signum(scrollY);
        clampState();
        if (prior != state) onChanged();
        return true;
    }

    protected void clampState() {
        if (state >= max) state = max - 1;
        if (state < min) state = min;
    }

    protected void writeToLabel() {
        displayLabel.text = formatter.apply(state);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
