/*
 * Common base of the version check outcomes, optionally wrapping a cause.
 */
package net.sf.talvito.version;

public class VersionCheckingException extends Exception {

	public VersionCheckingException() {

	}

	public VersionCheckingException(Exception exc) {
		super(exc);
	}

}
