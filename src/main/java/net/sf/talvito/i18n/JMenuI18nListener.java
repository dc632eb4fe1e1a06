/*
 * Sets a menu item's text from its key and its mnemonic from the first character of the value for
 * the key plus -Mnemonic. When that key has no value, the first character of the text is used
 * instead.
 */
package net.sf.talvito.i18n;

import javax.swing.JMenuItem;

public class JMenuI18nListener extends I18nAdapter<JMenuItem> {

   private static final String SUFFIX = "-Mnemonic";
   
   public JMenuI18nListener(JMenuItem t, String key) {
      super(t, key);
   }

   public void signalI18nChange(JMenuItem t, String value) {
      t.setText(value);
   }
   
   public void signalI18nChange(I18nManager i18n) {
      super.signalI18nChange(i18n);
      String value = i18n.getValue(getKey()+SUFFIX);
      
      if (value == null)
         value = i18n.getValue(getKey());
      
      // If both lookups return null, the NullPointerException is swallowed and the mnemonic stays
      // unchanged.
      try {
         getT().setMnemonic(value.charAt(0));
      } catch (NullPointerException exc) {
      }
   }
}
