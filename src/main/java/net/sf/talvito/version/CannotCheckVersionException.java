/*
 * Signals that a version check failed, wrapping the underlying cause.
 */
package net.sf.talvito.version;

public class CannotCheckVersionException extends VersionCheckingException {

	public CannotCheckVersionException(Exception exc) {
		super(exc);
	}

}
