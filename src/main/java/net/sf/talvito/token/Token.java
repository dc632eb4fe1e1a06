/*
 * Guards a single exclusive holder. request records the owner, or throws TokenTakenException if
 * the token is already taken. release clears the holder. Every registered TokenListener is
 * notified first of the request, then of the refusal or the receipt, and later of the release.
 */
package net.sf.talvito.token;

import net.sf.talvito.Observeable;

public class Token<Owner> extends Observeable<TokenListener<Owner>>{
	private boolean taken;
	private Owner owner;

	public synchronized void request(Owner owner) throws TokenTakenException{
		for (TokenListener<Owner> tl: getListeners()){
			tl.signalTokenRequested(owner);
		}
		if (taken){
			for (TokenListener<Owner> tl: getListeners()){
				tl.signalTokenRefused(owner);
			}			
			throw new TokenTakenException();
		}
		taken = true;
		this.owner = owner;

		for (TokenListener<Owner> tl: getListeners()){
			tl.signalTokenReceived(owner);
		}
	}

	public synchronized void release(){
		taken = false;
		owner = null;
		for (TokenListener<Owner> tl: getListeners()){
			tl.signalTokenReleased();
		}		
	}

	/**
	 * Throws NoOwnerException before any request and after release. It also throws after
	 * request(null), because the token is then taken but owner stays null.
	 */
	public Owner getOwner() throws NoOwnerException{
		if (owner == null){
			throw new NoOwnerException();
		}
		return owner;
	}

}
