/*
 * Tooltip updater that registers with the controller's tooltip observable. It shows the translated
 * tooltip only while the tooltip option is on and clears it with null otherwise.
 */
package net.sf.talvito.ui;

import javax.swing.JComponent;

import net.sf.talvito.i18n.ToolTipI18nListener;

public class OptionalToolTipI18nListener extends ToolTipI18nListener {

	private AbstractController controller;
	private boolean showToolTips;

	public OptionalToolTipI18nListener(final AbstractController controller, final JComponent jc, final String key) {
		super(jc, key);
		this.controller = controller;
		controller.getToolTipsObserveable().addListener(this);
		// Applies the saved setting at once, so the controller's options and i18n manager must
		// already exist.
		setToolTipsShown(controller.getOptions().areToolTipsShown());
	}

	private AbstractController getController(){
		return controller;
	}

	public void setToolTipsShown(final boolean showToolTips) {
		this.showToolTips  = showToolTips;
		// Re-runs the i18n update so the tooltip text is set or cleared immediately.
		signalI18nChange(getController().getI18n());
	}

	@Override
	public void signalI18nChange(final JComponent t, final String value) {
		if (showToolTips){
			super.signalI18nChange(t, value);
		}else{
			super.signalI18nChange(t, null);
		}
	}

}
