package net.sf.talratro.core.av;

/**
 * Thrown if the allowed values of a puzzle cannot be used because they do not
 * provide enough values.
 */
public class InsufficientNbValuesException extends UnsuitableAllowedValuesException {
}
