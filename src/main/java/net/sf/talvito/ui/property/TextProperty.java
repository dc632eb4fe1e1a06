/*
 * Property whose value is shown as text derived from an object.
 */
package net.sf.talvito.ui.property;

public abstract class TextProperty<T> extends Property<T> {

	public TextProperty(String labelI18nKey) {
		super(labelI18nKey);
	}

	public abstract String getText(T object);

}
