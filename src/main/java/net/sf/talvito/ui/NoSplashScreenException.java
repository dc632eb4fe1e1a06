/*
 * Thrown by getStartupProgress when no splash screen was created because the options turned it
 * off.
 */
package net.sf.talvito.ui;

public class NoSplashScreenException extends Exception {
}
