/*
 * Checked exception that Token.getOwner throws when no owner is recorded.
 */
package net.sf.talvito.token;

public class NoOwnerException extends Exception{
}
