/*
 * Builds a menu of font-size choices read from the "fonts.cfg" properties file, where each key
 * names a choice and its value is the fraction given to the puzzle frame. The keys are sorted by
 * value, and each one becomes a radio item in a shared group. Selecting an item applies its
 * fraction to the frame, stores the key and fraction in the options, and refreshes the frame.
 */
package net.sf.talratro.ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

import net.sf.talratro.ui.Controller;
import net.sf.talratro.ui.PuzzleFrame;
import net.sf.talvito.URLProvider;
import net.sf.talvito.i18n.JMenuI18nListener;

public class FontMenu extends JMenu{
	private static final String FONTS_CONFIG_FILE = "fonts.cfg";

	public FontMenu(final Controller c, final PuzzleFrame pf) {
		final Properties fonts = new Properties();
		try (InputStream stream = new URLProvider(FONTS_CONFIG_FILE, "data").getStream()) {
			fonts.load(stream);
		} catch (FileNotFoundException exc) {
			// not found
		} catch (IOException exc) {
			// ignore, no fonts loaded
		}
		// If the file is missing or unreadable, the properties stay empty and the menu gets no
		// entries.
		List<Object> keys = new ArrayList<Object>();
		keys.addAll(fonts.keySet());
		Collections.sort(keys, new Comparator<Object>(){
			public int compare(Object firstKey, Object secondKey) {
				// The value difference is scaled by 100 and cut to an int, so values 3 and 5 give
				// -200 and 3 sorts first.
				return (int)(100*(Double.parseDouble((String)fonts.get(firstKey))-Double.parseDouble((String)fonts.get(secondKey))));
			}});
		for (Object key : keys) {
			addFontMenu(c, pf, key.toString(), Long.parseLong(fonts.get(key).toString()));
		}
	}
	
	private void addFontMenu(final Controller c, final PuzzleFrame pf, final String key, final long fontFraction) {
		final JRadioButtonMenuItem radio = new JRadioButtonMenuItem();
		c.getI18n().addI18nListener(new JMenuI18nListener(radio, "font-"+key));
		ActionListener actionListener = new ActionListener(){
			public void actionPerformed(ActionEvent event) {
				if (radio.isSelected()){
					pf.setFontFraction(fontFraction);
					c.getOptions().fontFractionKey = key;
					c.getOptions().fontFraction = fontFraction;
					pf.refresh();
				}
			}};
		// The stored key must not be null here, and the item whose key matches it starts selected.
		if (c.getOptions().fontFractionKey.equals(key)){
			radio.setSelected(true);
		}
		radio.addActionListener(actionListener);
		add(radio);
		bg.add(radio);
	}

	/**
	 * As a field initializer, this is set before the constructor body calls addFontMenu.
	 */
	private ButtonGroup bg = new ButtonGroup();

}
