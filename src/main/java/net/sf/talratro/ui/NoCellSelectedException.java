/*
 * Thrown by getSelectedCell when no puzzle table has a selected cell.
 */
package net.sf.talratro.ui;

public class NoCellSelectedException extends Exception {
}
