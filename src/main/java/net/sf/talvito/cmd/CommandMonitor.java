/*
 * Callback that a monitored command invokes each time its progress or finished state changes.
 */
package net.sf.talvito.cmd;

public interface CommandMonitor {
   void signalProgress();
}
