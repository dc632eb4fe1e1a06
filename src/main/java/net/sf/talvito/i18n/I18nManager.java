package net.sf.talvito.i18n;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Holds the current locale and its catalog, and tells every listener when the locale changes.
 */
public class I18nManager {

   /**
    * No locale is current until setCurrentLocale is called.
    */
   public I18nManager(I18nCatalogProvider provider, Locale defaultLocale) {
      this.provider = provider;
      this.defaultLocale = defaultLocale;
   }

   /**
    * A listener gets the current texts at once, when a locale is current.
    */
   public void addI18nListener(I18nListener listener) {
      listeners.add(listener);
      if (currentLocale != null) {
         listener.signalI18nChange(this);
      }
   }

   public List<Locale> getLocales() {
      return provider.getLocales();
   }

   public Locale getCurrentLocale() {
      return currentLocale;
   }

   public void setCurrentLocale(Locale locale) {
      bundle = getBundle(locale);
      currentLocale = locale;
      for (I18nListener listener : new LinkedList<I18nListener>(listeners)) {
         listener.signalI18nChange(this);
      }
   }

   private ResourceBundle getBundle(Locale locale) {
      return ResourceBundle.getBundle(provider.getResource(locale), Locale.ROOT,
            ClassLoader.getSystemClassLoader());
   }

   /**
    * The translation of the key in the current locale, or in the default one before a locale is
    * current; null when the catalog lacks the key.
    */
   public String getValue(String key) {
      if (key == null) {
         return null;
      }
      if (bundle == null) {
         bundle = getBundle(defaultLocale);
      }
      try {
         return bundle.getString(key);
      } catch (MissingResourceException exc) {
         return null;
      }
   }

   private final I18nCatalogProvider provider;
   private final Locale defaultLocale;
   private Locale currentLocale;
   private ResourceBundle bundle;
   private final List<I18nListener> listeners = new LinkedList<I18nListener>();
}
