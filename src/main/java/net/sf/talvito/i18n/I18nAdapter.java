package net.sf.talvito.i18n;

/**
 * Base of the listeners that put the translation of one key on one object.
 */
public abstract class I18nAdapter<T> implements I18nListener {

   public I18nAdapter(T t, String key) {
      this.t = t;
      this.key = key;
   }

   public T getT() {
      return t;
   }

   public String getKey() {
      return key;
   }

   public abstract void signalI18nChange(T t, String value);

   /**
    * Looks the key up and hands the value on; a missing key gives null.
    */
   public void signalI18nChange(I18nManager i18n) {
      signalI18nChange(getT(), i18n.getValue(getKey()));
   }

   private T t;
   private String key;
}
