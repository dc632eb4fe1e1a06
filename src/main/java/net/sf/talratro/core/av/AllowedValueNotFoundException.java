package net.sf.talratro.core.av;

/**
 * Thrown by {@link AllowedValuesManager#lookupKey} when the allowed values do not exist.
 */
public class AllowedValueNotFoundException extends Exception {
}
