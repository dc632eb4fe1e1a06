package net.sf.talratro.core.format;

/**
 * This exception is thrown if no regular format could be found.
 */
public class NoRegularFormatException extends FormatLoadingException {
}
