package net.sf.talvito.cmd;

import java.util.Timer;
import java.util.TimerTask;

public class PulseCommandExecutor<E extends Exception> extends AbstractOfflineCommand<E> {
   public PulseCommandExecutor(Command<E> command, ExceptionHandler<E> handler, int interval) {
      super(command, handler);
      this.interval = interval;
   }

   public void execute() throws Exception {
      start();
   }
   
   public void start() {
      timer = new Timer();
      timer.schedule(new DelayedCommandTimerTask(timer), interval);
   }
   
   public void hold() {
      timer.cancel();
   }
   
   private int interval;
   private Timer timer;
   
   private final class DelayedCommandTimerTask extends TimerTask {
      private final Timer owner;

      DelayedCommandTimerTask(Timer owner) {
         this.owner = owner;
      }

      public void run() {
         runOnce();
         try {
            // The next run is scheduled interval ms after this one ends, so runs never overlap.
            owner.schedule(new DelayedCommandTimerTask(owner), interval);
         } catch (IllegalStateException exc) {
            // After hold cancels the timer, this reschedule throws and the chain ends. Calling
            // start again creates a new timer with a chain of its own.
            exc.printStackTrace();
         }
      }
   }
}
