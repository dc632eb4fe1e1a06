/*
 * Repacks a window on each i18n change so it fits the new text, and the translated value is
 * ignored.
 */
package net.sf.talvito.i18n;

import java.awt.Window;

public class WindowRepackI18nListener extends I18nAdapter<Window> {

   public WindowRepackI18nListener(Window t) {
      super(t, null);
   }

   public void signalI18nChange(Window t, String value) {
      t.pack();
   }
}
