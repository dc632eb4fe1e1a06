/*
 * Lists available locales from the lines of languages.cfg in the i18n directory and names each
 * locale's bundle as projectName.i18n.locale. It keeps no owner data.
 */
package net.sf.talvito.i18n;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import net.sf.talvito.URLProvider;

public class PlainI18nCatalogProvider implements I18nCatalogProvider {

   private static final String LOCALES_FILE = "languages.cfg";
   private static final String LOCALES_DIR = "i18n";
   
   /** Prefixo do recurso. Ex.: projeto -> projeto.i18n.pt_BR */
   private String projectName;
   
   public PlainI18nCatalogProvider(String projectName) {
      this.projectName = projectName;
   }
   
   public List<Locale> getLocales() {
      List<Locale> result = new LinkedList<Locale>();
      
      // The file is reopened and reread on every getLocales call, and try-with-resources closes
      // it.
      try (BufferedReader br =
            new URLProvider(LOCALES_FILE, LOCALES_DIR).getBufferedReader()) {
         
         // Each line of languages.cfg is passed whole to Locale, up to the end of the file.
         for (String line = br.readLine(); line != null; line = br.readLine())
            result.add(new Locale(line));
         
         return result;
         
      } catch (IOException exc) {
         // A read failure surfaces as an unchecked exception that keeps the cause.
         throw new IllegalStateException(exc);
      }
   }

   public String getResource(Locale locale) {
      // For project "app" and locale "en" this gives "app.i18n.en".
      return projectName+".i18n."+locale;
   }

   /**
    * Owner name and email are null for every locale.
    */
   public String getOwnerName(Locale locale) {
      return null;
   }

   public String getOwnerEmail(Locale locale) {
      return null;
   }
}
