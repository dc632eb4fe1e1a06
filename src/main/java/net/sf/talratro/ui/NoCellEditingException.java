/*
 * Thrown by getEditedCell when no puzzle table has a cell being edited.
 */
package net.sf.talratro.ui;

public class NoCellEditingException extends Exception {
}
