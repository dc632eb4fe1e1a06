/*
 * Runs the wrapped command on a new thread started by each execute call, so execute returns at
 * once and any failure goes to the handler instead of the caller.
 */
package net.sf.talvito.cmd;

public class DelayedCommand<E extends Exception> extends AbstractOfflineCommand<E> {
   
   public DelayedCommand(Command<E> c, ExceptionHandler<E> handler) {
      super(c, handler);
   }
   
   public void execute() {
      
      Thread thread = new Thread() {
         public void run() {
            runOnce();
         }
      };
      
      
      thread.start();
   }
}
