package net.sf.talvito.i18n;

/**
 * Basic behavior that should be implemented used by any visual editor object that make use of i18n 
 * <code>ResourceBundle</code> support.
 * Whenever an i18n change is required, <i>signalI18nChange</i> shall be invoked
 * by the object that maintains the i18n objects.
 */
public interface I18nListener {
   /**
    * Called with the manager holding current translations. Implementations re-read their values
    * from it.
    */
   public void signalI18nChange(I18nManager i18n);
}
