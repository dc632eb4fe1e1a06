/*
 * Thrown without cause when the server's recent version exceeds the current one.
 */
package net.sf.talvito.version;

public class MoreRecentVersionExistsException extends VersionCheckingException {

	
	
}
