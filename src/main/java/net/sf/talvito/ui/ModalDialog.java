package net.sf.talvito.ui;

import javax.swing.JDialog;

/**
 * A plain JDialog; it is the owner type of a ModalableFrame's token.
 */
public class ModalDialog extends JDialog {
}
