package net.sf.talratro.ui;

import net.sf.talratro.core.av.AllowedValues;
import net.sf.talratro.core.format.PuzzleFormat;
import net.sf.talvito.i18n.I18nListener;
import net.sf.talvito.i18n.I18nManager;

/**
 * I18nListener fed with a set of allowed values; it writes the set's translated name with the
 * range used by the given format, e.g. "Letters (A-I)".
 */
public abstract class AllowedValuesI18nListener implements I18nListener {

	public AllowedValuesI18nListener(AllowedValues allowedValues, PuzzleFormat format) {
		this.allowedValues = allowedValues;
		this.format = format;
	}

	/**
	 * The range never goes past the set's own values.
	 */
	public void signalI18nChange(I18nManager i18n) {
		String limitText = allowedValues.getLimitText(Math.min(allowedValues.size(), format.getNbAllowedValues()));
		String name = i18n.getValue(allowedValues.getCompactKey());
		signalI18nChange(limitText == null ? name : name + " " + limitText);
	}

	protected abstract void signalI18nChange(String value);

	private final AllowedValues allowedValues;
	private final PuzzleFormat format;
}
