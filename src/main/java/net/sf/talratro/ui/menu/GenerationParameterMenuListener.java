/*
 * Callback that menus invoke after the user changes a generation setting.
 */
package net.sf.talratro.ui.menu;

public interface GenerationParameterMenuListener {
	public void signalChange();
}
