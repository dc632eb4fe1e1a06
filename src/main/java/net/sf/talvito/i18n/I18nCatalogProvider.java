package net.sf.talvito.i18n;

import java.util.List;
import java.util.Locale;

/**
 * Basic deployment to <i>Internationalization 18n</i> functionalities.
 * Provides <i>getLocales()</i> -
 * which provides the list of locales available in 18n catalogs -,
 * <i>getResource(Locale l)</i>, which provides the resource location of the properties file to
 * be loaded as a <i>ResourceBundle</i>, and the owner name and e-mail of each locale's catalog.
 */
public interface I18nCatalogProvider {
   List<Locale> getLocales();
   /**
    * Base name of the properties resource loaded as a ResourceBundle for this locale.
    */
   String getResource(Locale locale);
   /**
    * Owner details may be null when the catalog records none.
    */
   String getOwnerName(Locale locale);
   String getOwnerEmail(Locale locale);
}
