/*
 * Observable property carrying the i18n key of its label.
 */
package net.sf.talvito.ui.property;

public class Property<T> extends RefreshableObservable {

	private String labelI18nKey;

	public Property(String labelI18nKey) {
		this.labelI18nKey = labelI18nKey;
	}

	public String getLabelI18nKey() {
		return labelI18nKey;
	}

}
