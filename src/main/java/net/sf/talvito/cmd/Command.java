/*
 * Declares a single unit of work whose execute may throw the checked exception type E.
 */
package net.sf.talvito.cmd;

public interface Command<E extends Exception> {
   void execute() throws E;
}
