/*
 * Shows the same untranslated text for every object, under a translated label key.
 */
package net.sf.talvito.ui.property;

public class FixedTextProperty<T> extends TextProperty<T> {

	public FixedTextProperty(String labelI18nKey, String text) {
		super(labelI18nKey);
		this.text = text;
	}

	private String text;
	
	@Override
	public String getText(T object) {
		return text;
	}

}
