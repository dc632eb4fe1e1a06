/*
 * Turns token events into the frame's setModalWindow calls: false when a dialog receives the
 * token, true on release. Request and refusal are ignored.
 */
package net.sf.talvito.ui;

import net.sf.talvito.token.TokenAdapter;

public class ModalableFrameTokenListener extends TokenAdapter<ModalDialog>{

private final ModalableFrame mf;

	ModalableFrameTokenListener(final ModalableFrame mf){
		this.mf = mf;
	}

	@Override
	public void signalTokenReceived(final ModalDialog owner) {
		mf.setModalWindow(false);

	}

	@Override
	public void signalTokenReleased() {
		mf.setModalWindow(true);
	}

}
