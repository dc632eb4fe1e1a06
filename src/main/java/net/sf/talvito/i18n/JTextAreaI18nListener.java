/*
 * Sets a text area's contents to the translated value of its key.
 */
package net.sf.talvito.i18n;

import javax.swing.JTextArea;

public class JTextAreaI18nListener extends I18nAdapter<JTextArea> {

   public JTextAreaI18nListener(JTextArea ja, String key) {
      super(ja, key);
   }

   public void signalI18nChange(JTextArea t, String value) {
      t.setText(value);
   }
}
