// Stand-in for Minecraft's NarrationElementOutput (net.minecraft.client.gui.narration.NarrationElementOutput):
// where a widget writes its narration. The mod's widgets write none.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
