/*
 * Receives failures from offline commands: typed ones in handle, all others in
 * handleUncheckedException.
 */
package net.sf.talvito.cmd;

public abstract class ExceptionHandler<E extends Exception> {
   public abstract void handle(E exc);
   public abstract void handleUncheckedException(Exception exc);
}
