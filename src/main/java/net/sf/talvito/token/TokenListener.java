/*
 * Callbacks that Token fires around each request and release of its holder.
 */
package net.sf.talvito.token;

public interface TokenListener<Owner> {

	void signalTokenRequested(Owner owner);	
	void signalTokenRefused(Owner owner);
	void signalTokenReceived(Owner owner);
	void signalTokenReleased();

}
