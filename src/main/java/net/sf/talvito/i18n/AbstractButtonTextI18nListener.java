/*
 * Keeps a button's text equal to the translated value of its key.
 */
package net.sf.talvito.i18n;

import javax.swing.AbstractButton;

public class AbstractButtonTextI18nListener extends I18nAdapter<AbstractButton> {

   public AbstractButtonTextI18nListener(AbstractButton t, String key) {
      super(t, key);
   }

   public void signalI18nChange(AbstractButton t, String value) {
      t.setText(value);
   }
}
