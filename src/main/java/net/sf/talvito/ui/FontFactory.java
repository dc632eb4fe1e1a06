/*
 * Holds a Font and replaces it with a new one whenever the family or size factor changes, starting
 * from a copy of the given family, style and size.
 */
package net.sf.talvito.ui;

import java.awt.Font;

public class FontFactory {

	private Font font;

	public FontFactory(final Font font){
		this.font = new Font(font.getFamily(), font.getStyle(), font.getSize());
	}

	public Font getFont(){
		return font;
	}

	public void setFamily(final String family) {
		font = new Font(family, font.getStyle(), font.getSize());
	}

	/**
	 * The factor is a long, so only whole multiples apply: 2 turns 12 pt into 24 pt, and 0 gives
	 * size 0.
	 */
	public void setFontFraction(final long fontFraction) {
		font = new Font(font.getFamily(), font.getStyle(), (int) (font.getSize() * fontFraction));
	}

}
