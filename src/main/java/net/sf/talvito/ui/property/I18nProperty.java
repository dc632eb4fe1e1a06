/*
 * Shows the translation of a fixed i18n key, the same for every object, looked up through the
 * controller's i18n on each call.
 */
package net.sf.talvito.ui.property;

import net.sf.talvito.ui.AbstractController;

public class I18nProperty<T> extends TextProperty<T> {

	private final AbstractController c;
	private String i18nKey;

	public I18nProperty(String key, String i18nKey, AbstractController c) {
		super(key);
		this.c = c;
		this.i18nKey = i18nKey;
	}

	@Override
	public String getText(T object) {
		return getController().getI18n().getValue(i18nKey);
	}

	protected AbstractController getController() {
		return c;
	}

}
