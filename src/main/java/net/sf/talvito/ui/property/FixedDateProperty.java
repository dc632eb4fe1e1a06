/*
 * Shows one fixed date and time, formatted in the controller's current locale, whatever object it
 * is asked about.
 */
package net.sf.talvito.ui.property;

import java.text.DateFormat;
import java.util.Date;

import net.sf.talvito.ui.AbstractController;

public class FixedDateProperty<T> extends I18nProperty<T> {

	private Date date;

	public FixedDateProperty(String key, Date date, AbstractController c) {
		// The null i18n key is never read, since getText is overridden.
		super(key, null, c);
		this.date = date;
	}

	@Override
	public String getText(T object) {
		return new StringBuilder(DateFormat.getDateInstance(DateFormat.LONG,
				getController().getI18n().getCurrentLocale()).format(date))
				.append(", ").append(
						DateFormat.getTimeInstance(DateFormat.SHORT,
								getController().getI18n().getCurrentLocale())
								.format(date)).toString();
	}

}
