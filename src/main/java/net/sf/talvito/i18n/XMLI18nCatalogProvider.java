/*
 * Loads locales and their catalog owners from locales.xml in the i18n directory once, in the
 * constructor, and afterwards serves them from memory. Templates are registered for KEY,
 * OWNER-NAME and OWNER-EMAIL elements, and XmlHandler calls them while walking the document. Each
 * KEY adds a locale, and the owner elements that follow attach to the most recently added locale.
 * Resource names follow projectName.i18n.locale.
 */
package net.sf.talvito.i18n;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.sf.talvito.URLProvider;
import net.sf.talvito.xml.handling.ApplyingXmlHandlingTemplate;
import net.sf.talvito.xml.handling.SimpleXmlHandlingTemplate;
import net.sf.talvito.xml.handling.XmlHandler;
import net.sf.talvito.xml.handling.XmlHandlingTemplate;

import org.w3c.dom.Node;

public class XMLI18nCatalogProvider implements I18nCatalogProvider {
   
   /*
    * Modelo XML dos dados a serem gerenciados:
    * <LOCALE>
    *    <KEY>
    *    <OWNER-NAME>
    *    <OWNER-EMAIL>
    * <LOCALE>
    */
   
   private static final String LOCALES_CATALOG_FILE = "locales.xml";
   private static final String LOCALES_DIR = "i18n";
   
   public XMLI18nCatalogProvider(String projectName) {

      this.projectName = projectName;
      
      // The anonymous templates write into the fields, which already exist because field
      // initializers run before this constructor body.
      Set<XmlHandlingTemplate<Exception>> templates =
         new HashSet<XmlHandlingTemplate<Exception>>();
      
      templates.add(new ApplyingXmlHandlingTemplate<Exception>());
      templates.add(new SimpleXmlHandlingTemplate<Exception>("KEY") {
         public void handle(Node node, XmlHandler<Exception> xh) throws Exception {
            locales.add(new Locale(node.getTextContent()));
         }
      });
      
      templates.add(new SimpleXmlHandlingTemplate<Exception>("OWNER-NAME") {
         public void handle(Node node, XmlHandler<Exception> xh) throws Exception {
            // This depends on document order, and an owner element before any KEY makes getLast
            // throw NoSuchElementException.
            nameByLocale.put(locales.getLast(), node.getTextContent());
         }
      });
      
      templates.add(new SimpleXmlHandlingTemplate<Exception>("OWNER-EMAIL") {
         public void handle(Node node, XmlHandler<Exception> xh) throws Exception {
            emailByLocale.put(locales.getLast(), node.getTextContent());
         }
      });
      
      try {
         new XmlHandler<Exception>(
               new URLProvider(LOCALES_CATALOG_FILE, LOCALES_DIR).getStream(),
               templates).execute();
         
      } catch (MalformedURLException exc) {
         // Every failure becomes an IllegalStateException without a cause, so no provider is built
         // from an unreadable catalog.
         throw new IllegalStateException();
      } catch (IOException exc) {
         throw new IllegalStateException();
      } catch (Exception exc) {
         throw new IllegalStateException();
      }
   }
   
   public List<Locale> getLocales() {
      // Returns the internal list itself, in document order, so changes made by a caller affect
      // this provider.
      return locales;
   }

   public String getOwnerEmail(Locale locale) {
      // Returns null for a locale that is unknown or has no OWNER-EMAIL.
      return emailByLocale.get(locale);
   }

   public String getOwnerName(Locale locale) {
      return nameByLocale.get(locale);
   }

   public String getResource(Locale locale) {
      return projectName+".i18n."+locale;
   }
   
   /**
    * Declared as LinkedList so the owner templates can call getLast.
    */
   private LinkedList<Locale> locales = new LinkedList<Locale>();
   private Map<Locale, String> nameByLocale = new HashMap<Locale, String>();
   private Map<Locale, String> emailByLocale = new HashMap<Locale, String>();
   
   /** Prefixo do recurso. Ex.: projeto -> projeto.i18n.pt_BR */
   private String projectName;
}
