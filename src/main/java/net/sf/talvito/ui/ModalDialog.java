package net.sf.talvito.ui;

import javax.swing.JDialog;

/**
 * A dialog that owns the token of a ModalableFrame while it is shown.
 */
public class ModalDialog extends JDialog {
}
