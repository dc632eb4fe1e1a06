/*
 * Read-only, word-wrapped text area beside an image, showing the text for one i18n key. setMessage
 * looks up the key and shows the image only when a text exists for it. It runs again on every
 * locale change through signalI18nChange, so the text follows the current language. The area takes
 * its colors from a default JLabel so it looks like a label.
 */
package net.sf.talvito.ui;

import java.awt.BorderLayout;
import java.awt.Image;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.sf.talvito.URLProvider;
import net.sf.talvito.i18n.I18nListener;
import net.sf.talvito.i18n.I18nManager;

public class JMessagePanel extends JPanel implements I18nListener {

	private JTextArea message = new JTextArea();
	private JLabel imageLabel = new JLabel();
	private I18nManager i18n;
	private String key;
	private String imagePath;

	public JMessagePanel(final I18nManager i18n, final String imagePath) {
		this.imagePath = imagePath;
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		final JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		panel.setLayout(new BorderLayout());
		panel.add(imageLabel, BorderLayout.WEST);
		imageLabel.setVerticalAlignment(SwingConstants.TOP);
		imageLabel.setBorder(new EmptyBorder(5, 0, 0, 0));
		message.setLineWrap(true);
		message.setWrapStyleWord(true);
		final JScrollPane sp = new JScrollPane(message,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		sp.setBorder(new EmptyBorder(5, 5, 0, 0));
		panel.add(sp, BorderLayout.CENTER);
		add(panel);
		this.i18n = i18n;
		i18n.addI18nListener(this);
		message.setBackground(new JLabel().getBackground());
		message.setForeground(new JLabel().getForeground());
		message.setEditable(false);
	}

	/**
	 * The image is reloaded from imagePath on each call, and an IOException becomes an unchecked
	 * IllegalStateException. A null text for the key hides the icon.
	 */
	public void setMessage(final String key) {
		this.key = key;
		try {
			final Image image = new URLProvider(imagePath).getImage();
			imageLabel.setIcon(i18n.getValue(key) != null ? new ImageIcon(image) : null);
		} catch (final IOException exc) {
			throw new IllegalStateException(exc);
		}
		message.setText(i18n.getValue(key));
	}

	@Override
	public void signalI18nChange(final I18nManager localeProvider) {
		// Re-applies the stored key, so both the text and the icon's visibility follow the new
		// locale.
		setMessage(key);
	}
}
