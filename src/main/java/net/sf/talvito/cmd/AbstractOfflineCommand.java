package net.sf.talvito.cmd;

public abstract class AbstractOfflineCommand<E extends Exception> implements Command<Exception> {
   
   public AbstractOfflineCommand(Command<E> command, ExceptionHandler<E> handler) {
      this.command = command;
      this.handler = handler;
   }
   
   protected void runOnce() {
      try {
         command.execute();
      } catch (Exception exc) {
         // With erasure the cast is unchecked here, so an exception that is not of type E fails
         // inside the handler's handle with a ClassCastException. The exception itself then goes
         // to handleUncheckedException.
         try {
            ((ExceptionHandler)handler).handle(exc);
         } catch (ClassCastException castExc) {
            handler.handleUncheckedException(exc);
         }
      }
   }
   
   private Command<E> command;
   private ExceptionHandler<E> handler;
}
