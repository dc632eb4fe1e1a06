/*
 * Sets the title of one tab in a tabbed pane to the translated value of a key, at a tab index
 * fixed when the listener is constructed.
 */
package net.sf.talvito.i18n;

import javax.swing.JTabbedPane;

public class JTabbedPaneI18nListener extends I18nAdapter<JTabbedPane> {

   public JTabbedPaneI18nListener(JTabbedPane tp, String key) {
      super(tp, key);
      // Takes the last component present now, so build the listener right after adding its tab,
      // e.g. after the third tab the index is 2.
      index = tp.getComponentCount()-1;
   }

   public JTabbedPaneI18nListener(JTabbedPane tp, int index, String key) {
      super(tp, key);
      this.index = index;
   }

   public void signalI18nChange(JTabbedPane tp, String value) {
      tp.setTitleAt(index, value);
   }
   
   private int index; 
}
