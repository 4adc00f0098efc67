/*
 * A single-line text box that edits its string in place at a cursor index and calls the onChange
 * callback after every change to the text. Clicks set focus and move the cursor to the end of the
 * text. While the box is focused and editable, key presses and typed characters change the string.
 * On each frame it draws a parchment box, as much of the text as fits the width, and a blinking
 * caret. The package screen uses two of these, for the player name (32 characters) and the address
 * (128 characters).
 */
package com.belrilor.createaviation.content.mail.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import org.lwjgl.glfw.GLFW;

/*
 * A single-line "writable paper" style text field used on the package screen for
 * the recipient name and the one-line destination description. Intentionally light
 * weight: a parchment box the player clicks, whose focused state shows a text
 * cursor.
 */
public class PaperFieldWidget extends AbstractWidget {

	/**
	 * The value is never null, because the constructor and setValue both turn null into an empty
	 * string.
	 */
	private String value;
	/**
	 * Only charTyped checks this limit, so a longer starting value is kept as it is but cannot
	 * grow.
	 */
	private final int maxLength;
	private final boolean editable;
	private final Runnable onChange;

	/**
	 * The insertion index runs from 0 to value.length() and starts at the end of the text.
	 */
	private int cursorPos;

	public PaperFieldWidget(int x, int y, int w, int h, String value, int maxLength, boolean editable, Runnable onChange) {
		super(x, y, w, h, Component.empty());
		this.value = value == null ? "" : value;
		this.maxLength = maxLength;
		this.editable = editable;
		this.onChange = onChange;
		this.cursorPos = this.value.length();
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value == null ? "" : value;
		// The old cursor is kept but clamped to the new text: a cursor at 10 with a new value of
		// "abc" ends up at 3.
		this.cursorPos = Mth.clamp(cursorPos, 0, this.value.length());
	}

	@Override
	protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		int x = getX();
		int y = getY();
		int w = getWidth();
		int h = getHeight();

		// small parchment plate so the field reads as paper
		graphics.fill(x, y, x + w, y + h, 0xFFE8D9B8);
		graphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xFFF4EBD4);
		graphics.fill(x + 2, y + 2, x + w - 2, y + 3, 0xFFD6C49A);
		graphics.fill(x + 4, y + h - 5, x + w - 4, y + h - 4, 0x55C4A574);

		Font font = Minecraft.getInstance().font;
		int textX = x + 5;
		// This centres the 8-pixel text row vertically, so a box 16 high draws its text at y + 4.
		int textY = y + (h - 8) / 2;
		int maxW = w - 10;
		// The text is cut on the right at w - 10 pixels (80 for a box 90 wide), and there is no
		// scrolling, so characters past that width are not drawn.
		String shown = font.plainSubstrByWidth(value, maxW);
		graphics.drawString(font, shown, textX, textY, MailGuiColors.DEFAULT_INK, false);

		// blinking caret when focused & editable
		if (isFocused() && editable && (System.currentTimeMillis() / 400) % 2 == 0) {
			// The caret blinks in 400 ms on and off phases. Its x position comes from the text
			// before the cursor, cut to the same width, so it stays inside the box.
			String before = value.substring(0, Math.min(cursorPos, value.length()));
			int cx = textX + font.width(font.plainSubstrByWidth(before, maxW));
			graphics.fill(cx, textY - 1, cx + 1, textY + 9, 0xFF3F2F1E);
		}
	}

	/**
	 * With no focus, or when the box is read-only, this returns false so the screen handles the
	 * key. Once focused, every key except Escape returns true, including keys that are not listed
	 * here.
	 */
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		if (!editable || !isFocused())
			return false;
		if (keyCode == GLFW.GLFW_KEY_ESCAPE)
			return false; // let the screen close
		// Backspace at index 0 skips this branch, reaches the final return true and changes
		// nothing.
		if (keyCode == GLFW.GLFW_KEY_BACKSPACE && cursorPos > 0) {
			value = value.substring(0, cursorPos - 1) + value.substring(cursorPos);
			cursorPos--;
			onChange.run();
			return true;
		}
		if (keyCode == GLFW.GLFW_KEY_DELETE && cursorPos < value.length()) {
			// Delete removes the character at the cursor and leaves the cursor where it is.
			value = value.substring(0, cursorPos) + value.substring(cursorPos + 1);
			onChange.run();
			return true;
		}
		// The arrow keys only move the cursor, so onChange is not called for them.
		if (keyCode == GLFW.GLFW_KEY_RIGHT) {
			cursorPos = Math.min(value.length(), cursorPos + 1);
			return true;
		}
		if (keyCode == GLFW.GLFW_KEY_LEFT) {
			cursorPos = Math.max(0, cursorPos - 1);
			return true;
		}
		return true;
	}

	public boolean charTyped(char codePoint, int modifiers) {
		if (!editable || !isFocused())
			return false;
		// The section sign used for formatting codes is rejected, along with control characters
		// below space. The key is still consumed.
		if (value.length() >= maxLength || codePoint == 0xA7 || codePoint < 0x20)
			return true;
		// For example, with value "ab" and the cursor at 1, typing 'x' gives "axb" with the cursor
		// at 2.
		value = value.substring(0, cursorPos) + codePoint + value.substring(cursorPos);
		cursorPos++;
		onChange.run();
		return true;
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// The hit test uses half-open ranges, so the right and bottom edges count as outside.
		boolean inside = mouseX >= getX() && mouseX < getX() + width && mouseY >= getY() && mouseY < getY() + height;
		// A click outside the box removes focus, and a read-only field never gains focus at all.
		setFocused(inside && editable);
		// A click inside always puts the cursor at the end of the text, not at the point that was
		// clicked.
		if (inside)
			cursorPos = value.length();
		return inside;
	}

	@Override
	protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
	}
}
