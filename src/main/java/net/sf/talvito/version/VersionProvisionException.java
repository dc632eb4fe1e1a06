/*
 * Wraps an I/O failure while reading the local version properties.
 */
package net.sf.talvito.version;

import java.io.IOException;

public class VersionProvisionException extends Exception {

	public VersionProvisionException(IOException source) {
		super(source);
	}

}
