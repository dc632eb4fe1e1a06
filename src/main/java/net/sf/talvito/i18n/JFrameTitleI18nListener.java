/*
 * Sets a frame's title to the translated value of its key.
 */
package net.sf.talvito.i18n;

import javax.swing.JFrame;

public class JFrameTitleI18nListener extends I18nAdapter<JFrame> {

   public JFrameTitleI18nListener(JFrame t, String key) {
      super(t, key);
   }

   public void signalI18nChange(JFrame t, String value) {
      t.setTitle(value);
   }
}
