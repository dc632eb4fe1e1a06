/*
 * Thrown when the last supported version exceeds the current version.
 */
package net.sf.talvito.version;

public class VersionOutOfSupportException extends VersionCheckingException {

}
