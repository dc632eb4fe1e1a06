/*
 * Base for commands that report a never-decreasing progress value to an optional CommandMonitor,
 * with printouts of elapsed time and call counts for profiling. Subclasses call setProgress or
 * signalProgressAttempt while they work and signalFinished at the end. Each of those calls
 * notifies the monitor.
 */
package net.sf.talvito.cmd;

import java.util.HashMap;
import java.util.Map;

public abstract class MonitorableCommand<E extends Exception> implements Command<E> {

   public MonitorableCommand(CommandMonitor cm) {
      this.cm = cm;
   }

   public double getProgress() {
      return progress;
   }

   public boolean hasIndeterminateProgress() {
      return false;
   }

   public boolean isFinished() {
      return finished;
   }

   protected long profileElapsedTime(String text) {
      // previousTime starts at 0, so the first call measures from the origin of nanoTime.
      long gap = System.nanoTime() - previousTime;
      if (gap > 0)
         System.out.println(text+": elapsed time of "+gap+" ns");
      
      previousTime += gap;
      return gap;
   }
   
   protected long profileNbCalls(String text) {
      
      try { 
         // Unboxing the missing value for a new text throws NullPointerException, which seeds 0
         // and retries, so the first call returns 1.
         long nbCalls = nbCallsByText.get(text);
         System.out.println(text+": call #"+(++nbCalls));
         nbCallsByText.put(text, nbCalls);
         return nbCalls;
      
      } catch (NullPointerException exc) {
         nbCallsByText.put(text, 0L);
         return profileNbCalls(text);
      }
   }
   
   protected void setProgress(double progress) {
      // A lower value is ignored, but the monitor is still notified.
      if (progress > this.progress)
         this.progress = progress;
      
      signalProgress();
   }

   protected void signalFinished() {
      setProgress(1.0);
      // finished is set after progress reaches 1.0, so the second signal lets the monitor see
      // both.
      finished  = true;
      signalProgress();
   }

   private void signalProgress() {
      if (cm != null)
         cm.signalProgress();
   }

   protected void signalProgressAttempt(double expectedNbAttempts, double goal) {
      // Closes a fraction of the remaining gap, e.g. progress 0.2, goal 1.0 and 4 attempts gives
      // 0.4, then 0.55, approaching the goal without reaching it.
      setProgress(getProgress() + (goal - getProgress()) / expectedNbAttempts);
   }

   private boolean finished = false;
   private Map<String, Long> nbCallsByText = new HashMap<String, Long>();
   private long previousTime;
   private double progress=0.0;
   private CommandMonitor cm;
}
