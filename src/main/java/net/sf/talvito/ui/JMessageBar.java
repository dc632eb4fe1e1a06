/*
 * Panel around a non-editable combo box that keeps a history of status messages, newest first and
 * selected. Entries are either i18n keys, rendered as translated labels, or weak references to
 * MonitorableCommand objects. A command entry shows as a live progress bar with its ongoing key
 * until the command finishes or is collected, then as a label with its finished key. The renderer
 * keeps the monitor of the latest bar it made; refresh polls it, and each poll asks the
 * JMessageBarListener to repaint. A locale change re-sets the model so every entry is redrawn in
 * the new language.
 */
package net.sf.talvito.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.lang.ref.WeakReference;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import net.sf.talvito.cmd.CommandMonitor;
import net.sf.talvito.cmd.MonitorableCommand;
import net.sf.talvito.i18n.I18nListener;
import net.sf.talvito.i18n.I18nManager;

public class JMessageBar extends JPanel{

	/**
	 * Picks the view by entry type: a key of commandsToOngoingKeys marks a command entry, anything
	 * else is taken as a message key string. WeakReference compares by identity, so only the exact
	 * reference stored by setMonitor matches.
	 */
	private final class MessageBarCellRenderer extends DefaultListCellRenderer{
		@Override
		public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
			if (commandsToOngoingKeys.containsKey(value)){
				return getRendererForMonitorableCommand(list, (WeakReference<MonitorableCommand>)value, index, isSelected, cellHasFocus);
			} else {
				final JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				label.setText(i18n.getValue((String) value));
				return label;
			}
		}

		private Component getRendererForMonitorableCommand(final JList list, final WeakReference<MonitorableCommand> mcWr, final int index, final boolean isSelected, final boolean cellHasFocus) {
			// A collected command, where get returns null, is also shown as finished, since
			// nothing can report its progress any more.
			if (mcWr.get() == null || mcWr.get().isFinished()){
				return getRendererForFinishedMonitorableCommand(list, mcWr, index, isSelected, cellHasFocus);
			} else {
				return getRendererForOngoingMonitorableCommand(list, mcWr, index, isSelected, cellHasFocus);
			}
		}

		private Component getRendererForOngoingMonitorableCommand(final JList list, final WeakReference<MonitorableCommand> mcWr, final int index, final boolean isSelected, final boolean cellHasFocus) {
			// The range 0..100 matches the scaling below: getProgress 0.375 becomes 37.
			final JProgressBar progress = new JProgressBar(0, 100) {
				@Override
				public void paint(final Graphics graphics) {
					// reset the foreground to the look-and-feel default before painting
					setForeground(new JProgressBar().getForeground());
					super.paint(graphics);
				}
			};
			// Copies the command's state into this bar. Any NullPointerException, such as one
			// after the command was collected, is ignored and leaves the bar as it was.
			final CommandMonitor cm = new CommandMonitor(){
				@Override
				public void signalProgress() {
					try{
						progress.setIndeterminate(mcWr.get().hasIndeterminateProgress());
						if (!mcWr.get().hasIndeterminateProgress()){
							progress.setValue((int) (mcWr.get().getProgress() * 100.0));
						}
						progress.setStringPainted(true);
						progress.setString(i18n.getValue(commandsToOngoingKeys.get(mcWr)));
						mbl.repaint();
					} catch (final NullPointerException ignore){}
				}
			};
			commandMonitors.clear(); // the monitors of earlier renders update bars no longer shown
			commandMonitors.add(cm); // keep a strong reference to the monitor
			// Fills the new bar at once, so it shows the current state before the next refresh.
			cm.signalProgress();
			return progress;
		}

		private Component getRendererForFinishedMonitorableCommand(final JList list, final WeakReference<MonitorableCommand> mcWr, final int index, final boolean isSelected, final boolean cellHasFocus) {
			// The WeakReference itself is passed as the value; the text set next replaces its
			// toString.
			final JLabel label = (JLabel) super.getListCellRendererComponent(list, mcWr, index, isSelected, cellHasFocus);
			label.setText(i18n.getValue(commandsToFinishedKeys.get(mcWr)));
			return label;
		}
	}

	/**
	 * Reverses the index order of DefaultComboBoxModel, so the newest entry sits at index 0 and
	 * heads the drop-down.
	 */
	private class JMessageBarComboModel extends DefaultComboBoxModel implements I18nListener{
		@Override
		public void signalI18nChange(final I18nManager localeProvider) {
			message.setModel(this);// re-set the model so the combo box shows the new texts
			try{ setSelectedItem(getElementAt(0));} catch (final IndexOutOfBoundsException ignore) {}
		}

		@Override
		public Object getElementAt(final int index) {
			return super.getElementAt(getSize() - index - 1);
		}

		@Override
		public int getIndexOf(final Object object) {
			// Maps a stored position into the reversed view: with 3 entries, stored index 0 (the
			// oldest) reports 2. An absent object, -1 from the base, comes back as getSize().
			return getSize() - super.getIndexOf(object) -1;
		}

		@Override
		public void addElement(final Object object) {
			// Every new message or monitor becomes the selection, so the closed combo always shows
			// the latest entry.
			super.addElement(object);
			setSelectedItem(object);
		}
	}

	private JMessageBarListener mbl;
	/**
	 * Holds at most one monitor, since each ongoing render clears the set before adding its own.
	 */
	private Set<CommandMonitor> commandMonitors  = new HashSet<CommandMonitor>();
	private I18nManager i18n;

	public JMessageBar(final I18nManager i18n, final JMessageBarListener mbl){
		this.i18n = i18n;
		this.mbl = mbl;
		setLayout(new BorderLayout());
		add(message, BorderLayout.CENTER);
		i18n.addI18nListener(sbcm);
	}

	@Override
	public void setToolTipText(final String text) {
		super.setToolTipText(text);
		message.setToolTipText(text);
	}

	/**
	 * Model and renderer are set again after adding, so the combo box redraws with the translated
	 * text.
	 */
	public void setMessage(final String key) {
		sbcm.addElement(key);
		message.setModel(sbcm);
		message.setRenderer(renderer);
	}

	/**
	 * The command is only weakly referenced here, so the bar does not keep it alive. If nothing
	 * else references it, it may be collected and then shows as finished.
	 */
	public void setMonitor(final MonitorableCommand mc, final String ongoingKey, final String finishedKey) {
		final WeakReference<MonitorableCommand> wr = new WeakReference<MonitorableCommand>(mc);
		commandsToOngoingKeys.put(wr, ongoingKey);
		commandsToFinishedKeys.put(wr, finishedKey);
		sbcm.addElement(wr);
	}


	/**
	 * Polls the current monitor through a copy, so a render that clears the set during the loop
	 * does not disturb it. A ConcurrentModificationException while copying leaves the copy
	 * partial. Re-setting the model then redraws the combo.
	 */
	public void refresh() {
		final Set<CommandMonitor> clone = new HashSet<CommandMonitor>();
		try{clone.addAll(commandMonitors);} catch (final ConcurrentModificationException ignore) {}
		for (final CommandMonitor cm: clone){
			cm.signalProgress();
		}
		message.setModel(sbcm);
	}

	/**
	 * Declared before message so they are already initialized when the anonymous combo box's
	 * initializer block uses them.
	 */
	JMessageBarComboModel sbcm = new JMessageBarComboModel();
	MessageBarCellRenderer renderer = new MessageBarCellRenderer();
	private JComboBox message = new JComboBox(){
		{
			setEditable(false);
			setFocusable(false);
			setModel(sbcm);
			setRenderer(renderer);
		}
	};

	/**
	 * Both maps are filled together by setMonitor, one entry per command reference.
	 */
	private Map<WeakReference<MonitorableCommand>, String> commandsToOngoingKeys = new HashMap<WeakReference<MonitorableCommand>, String>();
	private Map<WeakReference<MonitorableCommand>, String> commandsToFinishedKeys = new HashMap<WeakReference<MonitorableCommand>, String>();

}
