/*
 * Builds a modal dialog, centred over the frame, that shows the project's full name and version;
 * its title and close button text follow the current language. Since the constructor shows the
 * dialog itself, it returns only once the dialog is closed.
 */
package net.sf.talratro.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.sf.talvito.i18n.AbstractButtonTextI18nListener;
import net.sf.talvito.i18n.JDialogTitleI18nListener;
import net.sf.talvito.version.VersionProvider;
import net.sf.talvito.version.VersionProvisionException;

/**
 * Shows the program's name and full version until it is closed.
 */
public class AboutDialog extends JDialog {

	public AboutDialog(Controller c, PuzzleFrame pf) {
		super(pf, true);
		c.getI18n().addI18nListener(new JDialogTitleI18nListener(this, "titleAbout"));
		JPanel root = new JPanel(new BorderLayout(0, 10));
		root.setBorder(new EmptyBorder(10, 20, 10, 20));
		try {
			root.add(new JLabel(c.getProjectFullName() + " v" + new VersionProvider().getFullVersion(),
					SwingConstants.CENTER), BorderLayout.CENTER);
		} catch (VersionProvisionException exc) {
			// A version that cannot be read stops the dialog from opening with an unchecked
			// exception.
			throw new IllegalStateException(exc);
		}
		JButton btClose = new JButton();
		c.getI18n().addI18nListener(new AbstractButtonTextI18nListener(btClose, "btClose"));
		btClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				dispose();
			}
		});
		// Enter closes the dialog, since the close button is its default button.
		getRootPane().setDefaultButton(btClose);
		root.add(btClose, BorderLayout.SOUTH);
		getContentPane().add(root);
		// Sizing must come after all content is added and before the dialog is centred.
		pack();
		setLocationRelativeTo(pf);
		setVisible(true);
	}
}
