/*
 * Callback that JMessageBar calls after each progress update so the host can repaint.
 */
package net.sf.talvito.ui;

public interface JMessageBarListener {

	void repaint();

}
