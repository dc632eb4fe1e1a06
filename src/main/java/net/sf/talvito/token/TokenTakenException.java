/*
 * Checked exception that Token.request throws when the token is already held.
 */
package net.sf.talvito.token;

public class TokenTakenException extends Exception{

}
