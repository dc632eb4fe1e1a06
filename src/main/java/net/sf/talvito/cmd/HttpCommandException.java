/*
 * Checked exception that wraps a failure of an HTTP command, or carries no cause.
 */
package net.sf.talvito.cmd;

public class HttpCommandException extends Exception {
   public HttpCommandException(Exception exc) {
      super(exc);
   }
   
   public HttpCommandException() {
   }
}
