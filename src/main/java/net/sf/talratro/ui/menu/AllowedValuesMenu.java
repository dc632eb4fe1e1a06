/*
 * Builds a radio-button menu with one entry per allowed-value set from the controller's manager,
 * rebuilt by the base class whenever the puzzle format changes. Each entry keeps its label in step
 * with language changes and starts selected when its name matches the set stored in the options.
 * Clicking an entry writes that set back to the options and notifies the generation-parameter
 * listener.
 */
package net.sf.talratro.ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButtonMenuItem;

import net.sf.talratro.core.av.AllowedValues;
import net.sf.talratro.core.format.PuzzleFormat;
import net.sf.talratro.ui.AllowedValuesI18nListener;
import net.sf.talratro.ui.Controller;
import net.sf.talratro.ui.PuzzleFrame;

public class AllowedValuesMenu extends FormatCachingMenu{
	public AllowedValuesMenu(Controller c, PuzzleFrame pf, GenerationParameterMenuListener listener) {
		super(c, pf, listener);
	}

	private void add(Controller c, final AllowedValues av, ButtonGroup bg, PuzzleFormat format) {
		final JRadioButtonMenuItem mnuAllowedValues = new JRadioButtonMenuItem();
		c.getI18n().addI18nListener(new AllowedValuesI18nListener(av, format){
			@Override
			protected void signalI18nChange(String value){
				mnuAllowedValues.setText(value);
			}
		});
		mnuAllowedValues.setSelected(c.getOptions().getAllowedValues(c.getAllowedValuesManager()).getName().equals(av.getName()));
		// An entry is disabled when its set holds fewer values than the format needs, so a set of
		// 6 values under a format needing 9 cannot be picked.
		mnuAllowedValues.setEnabled(av.size()>=format.getNbAllowedValues());
		mnuAllowedValues.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event) {
				c.getOptions().setAllowedValues(av);
				getListener().signalChange();
			}});
		add(mnuAllowedValues);
		bg.add(mnuAllowedValues);		
	}

	@Override
	protected void signalFormatChange(Controller c, PuzzleFrame pf,
			ButtonGroup bg, PuzzleFormat format) {
		for(AllowedValues av:c.getAllowedValuesManager()){
			add(c, av, bg, format);
		}
	}
}
