package net.sf.talratro.ui;

import net.sf.talratro.core.format.PuzzleFormat;
import net.sf.talvito.i18n.I18nListener;
import net.sf.talvito.i18n.I18nManager;

/**
 * I18nListener that is fed with the key of a puzzle format, but writes the translation with dimension.
 *
 */
public abstract class FormatI18nListener implements I18nListener {

    private PuzzleFormat format;

    public FormatI18nListener(PuzzleFormat format) {
        this.format = format;
    }

    /**
     * The key is "size" plus the format key with its first letter upper-cased, so "small" becomes
     * "sizeSmall".
     */
    private String getI18nKey() {
        return "size" + format.getKey().substring(0, 1).toUpperCase()
                + format.getKey().substring(1);
    }

    /**
     * Columns come before rows, so a 9-column, 6-row format is shown as "... (9x6)".
     */
    public void signalI18nChange(I18nManager i18n) {
        signalI18nChange(i18n.getValue(getI18nKey()) + " (" + format.getNbColumns()
                + "x" + format.getNbRows() + ")");
    }

    protected abstract void signalI18nChange(String value);

}
