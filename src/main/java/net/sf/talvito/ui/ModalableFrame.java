/*
 * Frame owning one token that a ModalDialog can hold, plus a listener built for this frame. The
 * listener calls setModalWindow(false) when a holder receives the token and setModalWindow(true)
 * on release.
 */
package net.sf.talvito.ui;

import javax.swing.JFrame;

import net.sf.talvito.token.Token;
import net.sf.talvito.token.TokenListener;

public abstract class ModalableFrame extends JFrame{

	public ModalableFrame(final String title) {
		super(title);
	}

	public Token<ModalDialog> getModalFrameToken(){
		return modalFrameToken;
	}

	public abstract void setModalWindow(boolean enabled);

	public TokenListener<ModalDialog> getTokenListener() {
		return tokenListener;
	}

	/**
	 * The listener only stores the frame, so it does not touch subclass state, which is not yet
	 * constructed at this point.
	 */
	private TokenListener<ModalDialog> tokenListener = new ModalableFrameTokenListener(this);

	private Token<ModalDialog> modalFrameToken = new Token<ModalDialog>();

}
