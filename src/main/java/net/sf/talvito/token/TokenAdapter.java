/*
 * No-op implementation of every TokenListener callback, so subclasses override only the signals
 * they need, as ModalableFrameTokenListener does.
 */
package net.sf.talvito.token;

public abstract class TokenAdapter<Owner> implements TokenListener<Owner>{

	@Override
	public void signalTokenReceived(Owner owner) {
	}

	@Override
	public void signalTokenRefused(Owner owner) {
	}

	@Override
	public void signalTokenRequested(Owner owner) {
	}

	@Override
	public void signalTokenReleased() {
	}

}
