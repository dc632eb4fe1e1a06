/*
 * Sets a dialog's title to the translated value of its key.
 */
package net.sf.talvito.i18n;

import javax.swing.JDialog;

public class JDialogTitleI18nListener extends I18nAdapter<JDialog> {

   public JDialogTitleI18nListener(JDialog t, String key) {
      super(t, key);
   }

   public void signalI18nChange(JDialog t, String value) {
      t.setTitle(value);
   }
}
