/*
 * Menu base holding the listener that subclasses notify when a user choice changes a
 * puzzle-generation setting.
 */
package net.sf.talratro.ui.menu;

import javax.swing.JMenu;

public abstract class GenerationParameterMenu extends JMenu{
	private GenerationParameterMenuListener listener;

	protected GenerationParameterMenuListener getListener() {
		return listener;
	}

	public GenerationParameterMenu(GenerationParameterMenuListener listener){
		this.listener = listener;
	}
}
