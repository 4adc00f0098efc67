/*
 * A multi-line letter body that is edited only at its end. Typed characters and Enter add to the
 * string, Backspace removes its last character, and each change calls onChange. On each frame it
 * draws a parchment plate with up to ten ruled lines, then the text wrapped to the widget width in
 * the ink colour from setInkStyle, with an optional glow. A blinking caret sits after the last row
 * that was drawn. Rows that do not fit the height are not drawn.
 */
package com.belrilor.createaviation.content.mail.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import org.lwjgl.glfw.GLFW;

/*
 * The letter's writable body: a large, multi-line "paper" area styled like the
 * vanilla writable book. Typed text is appended to the end of the value and
 * word-wrapped with the font.
 */
public class PaperLetterWidget extends AbstractWidget {

	/**
	 * Newlines count toward this cap. Only charTyped and Enter check it, so setValue and the
	 * constructor can store longer text.
	 */
	private static final int MAX_CHARS = 1024;

	private String value;
	private final boolean editable;
	private final Runnable onChange;

	/**
	 * Only the low 24 bits are used, because rendering removes the alpha.
	 */
	private int inkColor = MailGuiColors.DEFAULT_INK;
	private boolean glowing;

	public PaperLetterWidget(int x, int y, int w, int h, String value, boolean editable, Runnable onChange) {
		super(x, y, w, h, Component.empty());
		this.value = value == null ? "" : value;
		this.editable = editable;
		this.onChange = onChange;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value == null ? "" : value;
	}

	/** Sets the ink colour and whether the text is drawn with a glow. */
	public void setInkStyle(int rgb, boolean glow) {
		this.inkColor = rgb;
		this.glowing = glow;
	}

	@Override
	protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		int x = getX();
		int y = getY();
		int w = getWidth();
		int h = getHeight();

		// parchment plate for the writing area
		graphics.fill(x, y, x + w, y + h, 0xFFE8D9B8);
		graphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xFFF4EBD4);
		graphics.fill(x + 2, y + 2, x + w - 2, y + 3, 0xFFD6C49A);

		Font font = Minecraft.getInstance().font;
		int inset = 8;
		int pad = 8;
		// step is the row height, so each text row and each rule is 12 pixels below the one
		// before.
		int step = 12;
		int lineY = y + pad;
		int maxWidth = w - inset * 2;

		// faint ruled lines under each text row
		int ruleCount = 10;
		for (int i = 0; i < ruleCount; i++) {
			// Each rule sits 9 pixels below the top of its row, just under the glyphs. Rules that
			// would fall within 6 pixels of the bottom are skipped.
			int ly = lineY + i * step + 9;
			if (ly < y + h - 6)
				graphics.fill(x + inset, ly, x + w - inset, ly + 1, 0x55C4A574);
		}

		// The "..." placeholder shows only while the field is empty and not focused, so focusing
		// the field clears it.
		String display = value.isEmpty() && !isFocused() ? "..." : value;
		List<FormattedCharSequence> lines = font.split(Component.literal(display), maxWidth);
		int drawY = lineY;
		int lastWidth = 0;
		int color = inkColor & 0xFFFFFF;
		for (FormattedCharSequence line : lines) {
			// Rows that would cross the bottom are dropped, so lastWidth and drawY describe the
			// last row actually drawn.
			if (drawY > y + h - step)
				break;
			if (glowing) {
				// soft glow: a translucent white offset copy behind the brightened text
				graphics.drawString(font, line, x + inset + 1, drawY + 1, 0x66FFFFFF, false);
				// Brightening adds 60 to each channel, so 0x3F2F1E becomes 0x7B6B5A.
				graphics.drawString(font, line, x + inset, drawY, brighten(color), false);
			} else {
				graphics.drawString(font, line, x + inset, drawY, color, false);
			}
			lastWidth = font.width(line);
			drawY += step;
		}

		// terminal cursor at the end of the text, after the last row drawn
		if (isFocused() && editable && (System.currentTimeMillis() / 400) % 2 == 0) {
			int cursorX = x + inset + lastWidth;
			// drawY - step is the top of the last row drawn. It is clamped so the 10-pixel caret
			// stays above the bottom edge, and empty text puts the caret on the first row.
			int cursorY = value.isEmpty() ? lineY : Math.min(drawY - step, y + h - step - 2);
			// The stored colour has no alpha, so full alpha is added back for the caret fill.
			graphics.fill(cursorX, cursorY, cursorX + 1, cursorY + 10, 0xFF000000 | color);
		}
	}

	private static int brighten(int rgb) {
		// Each channel is capped at 255, so 0xF0 + 60 stays at 0xFF instead of spilling into the
		// next channel.
		int r = Math.min(255, ((rgb >> 16) & 0xFF) + 60);
		int g = Math.min(255, ((rgb >> 8) & 0xFF) + 60);
		int b = Math.min(255, (rgb & 0xFF) + 60);
		return (r << 16) | (g << 8) | b;
	}

	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		if (!editable || !isFocused())
			return false;
		if (keyCode == GLFW.GLFW_KEY_ESCAPE)
			return false;
		// With no cursor, Backspace always removes the last character. On empty text it still
		// consumes the key.
		if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
			if (!value.isEmpty()) {
				value = value.substring(0, value.length() - 1);
				onChange.run();
			}
			return true;
		}
		if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
			// A newline is a single character, so Enter is refused once the text has 1024
			// characters.
			if (value.length() < MAX_CHARS) {
				value += "\n";
				onChange.run();
			}
			return true;
		}
		// Any other key is consumed while the field is focused and editable.
		return true;
	}

	public boolean charTyped(char codePoint, int modifiers) {
		if (!editable || !isFocused())
			return false;
		if (value.length() >= MAX_CHARS)
			return true;
		// This rejects the formatting section sign and control characters, so a newline can only
		// come from Enter.
		if (codePoint == 0xA7 || codePoint < 0x20)
			return true;
		value += codePoint;
		onChange.run();
		return true;
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		boolean inside = mouseX >= getX() && mouseX < getX() + width && mouseY >= getY() && mouseY < getY() + height;
		// A click outside clears focus. A read-only letter never takes focus, so its key and char
		// handlers return false.
		setFocused(inside && editable);
		return inside;
	}

	@Override
	protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
	}
}
