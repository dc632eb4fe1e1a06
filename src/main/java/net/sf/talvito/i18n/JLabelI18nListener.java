/*
 * Sets a label's text to the translated value of its key.
 */
package net.sf.talvito.i18n;

import javax.swing.JLabel;

public class JLabelI18nListener extends I18nAdapter<JLabel> {

   public JLabelI18nListener(JLabel jc, String key) {
      super(jc, key);
   }

   public void signalI18nChange(JLabel t, String value) {
      t.setText(value);
   }
}
