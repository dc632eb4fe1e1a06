/*
 * Modal dialog owned by a frame that shows one properties panel above a centered Close button.
 * Subclasses build a PropertiesPanel and pass it to setProperties, which swaps it into the
 * container, resizes the dialog to fit and centers it on the frame. Close, Enter through the
 * default button, and Escape all dispose the dialog.
 */
package net.sf.talvito.ui.property;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import net.sf.talvito.Refreshable;
import net.sf.talvito.i18n.AbstractButtonTextI18nListener;
import net.sf.talvito.ui.AbstractController;

public abstract class PropertiesDialog<JF extends JFrame> extends JDialog implements
		Refreshable {

	private JPanel container;
	private JF frame;

	protected JF getFrame() {
		return frame;
	}

	public PropertiesDialog(AbstractController c, JF frame) {
		super(frame, true);
		this.frame = frame;

		JPanel root = new JPanel(new BorderLayout());
		root.setBorder(new EmptyBorder(5, 5, 5, 5));
		// The container sits in the center so setProperties can replace its contents without
		// touching the button row.
		root.add(container = new JPanel(new BorderLayout()), BorderLayout.CENTER);
		container.setBorder(new EmptyBorder(0, 0, 5, 0));

		JPanel buttons = new JPanel();
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.LINE_AXIS));
		JButton btClose = new JButton();

		// The button is created without text; its text comes through the i18n listener registered
		// under btClose.
		c.getI18n().addI18nListener(
				new AbstractButtonTextI18nListener(btClose, "btClose"));
		getRootPane().setDefaultButton(btClose);
		btClose.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				dispose();
			}
		});
		// Glue on both sides keeps the button horizontally centered.
		buttons.add(Box.createHorizontalGlue());
		buttons.add(btClose);
		buttons.add(Box.createHorizontalGlue());
		root.add(buttons, BorderLayout.SOUTH);

		getContentPane().add(root);

		// close the dialog when escape is pressed
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
				"ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

	}

	protected JPanel getContainer() {
		return container;
	}

	protected void setProperties(PropertiesPanel properties) {
		container.removeAll();
		container.add(properties, BorderLayout.CENTER);
		// pack must follow the swap so the dialog is sized to the new panel before it is
		// positioned.
		pack();
		setLocationRelativeTo(frame);
	}

	@Override
	public void refresh() {
		repaint();
	}
}
