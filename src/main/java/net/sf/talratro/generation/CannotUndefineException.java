/*
 * Checked exception raised when every blanking attempt on one full grid fails.
 */
package net.sf.talratro.generation;

public class CannotUndefineException extends Exception {}
