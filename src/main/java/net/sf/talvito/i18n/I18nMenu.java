package net.sf.talvito.i18n;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * One radio item per locale of the catalog, named in its own language; choosing one makes it
 * current.
 */
public class I18nMenu extends JMenu {

   public I18nMenu(final I18nManager i18n) {
      ButtonGroup group = new ButtonGroup();
      for (final Locale locale : i18n.getLocales()) {
         JRadioButtonMenuItem item = new JRadioButtonMenuItem(locale.getDisplayName(locale));
         item.setSelected(locale.equals(i18n.getCurrentLocale()));
         item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               i18n.setCurrentLocale(locale);
            }
         });
         group.add(item);
         add(item);
      }
   }
}
