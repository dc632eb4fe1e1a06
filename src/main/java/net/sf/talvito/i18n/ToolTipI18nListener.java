/*
 * Sets a component's tooltip to the translated value of its key.
 */
package net.sf.talvito.i18n;

import javax.swing.JComponent;

public class ToolTipI18nListener extends I18nAdapter<JComponent> {

   public ToolTipI18nListener(JComponent jc, String key) {
      super(jc, key);
   }

   public void signalI18nChange(JComponent t, String value) {
      t.setToolTipText(value);
   }
}
