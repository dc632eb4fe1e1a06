/*
 * Builds a radio-button menu with one entry per puzzle format from the controller's format
 * manager, once, in the constructor. Each entry follows language changes for its label and starts
 * selected when its key matches the format in the options. Clicking an entry stores that format
 * and notifies the generation-parameter listener.
 */
package net.sf.talratro.ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButtonMenuItem;

import net.sf.talratro.core.format.NoRegularFormatException;
import net.sf.talratro.core.format.PuzzleFormat;
import net.sf.talratro.ui.Controller;
import net.sf.talratro.ui.FormatI18nListener;

public class FormatMenu extends GenerationParameterMenu{
	public FormatMenu(Controller c, GenerationParameterMenuListener listener) {
		super(listener);
		for (PuzzleFormat format : c.getFormatManager()){
			addMenu(c, format);
		}
	}

	private void addMenu(final Controller c, final PuzzleFormat format) {
		final JRadioButtonMenuItem mnuFormat = new JRadioButtonMenuItem();
		c.getI18n().addI18nListener(new FormatI18nListener(format){
			@Override
			protected void signalI18nChange(String text){
				mnuFormat.setText(text);
			}
		});
		try {
			mnuFormat.setSelected(c.getOptions().getFormat(c).getKey().equals(format.getKey()));
		} catch (NoRegularFormatException exc) {
			throw new IllegalStateException(exc);
		}
		mnuFormat.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event) {
				c.getOptions().setFormat(format, c);
				getListener().signalChange();
			}});
		add(mnuFormat);
		bg.add(mnuFormat);		
	}

	/**
	 * This is initialized before the constructor body runs, so addMenu can already add items to
	 * it.
	 */
	private ButtonGroup bg = new ButtonGroup();
}
