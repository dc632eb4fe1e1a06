/*
 * Exercises four framework pieces as a caller would: XmlHandler refusing unreadable input,
 * JMessageBar repaint counts, Property listener lists, and Token ownership after release. Each
 * test builds its own objects, and no state is shared between tests. Counters sit in one-element
 * arrays so that the anonymous classes can change them.
 */
package net.sf.talvito;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JList;

import net.sf.talvito.cmd.MonitorableCommand;
import net.sf.talvito.i18n.I18nManager;
import net.sf.talvito.i18n.XMLI18nCatalogProvider;
import net.sf.talvito.token.NoOwnerException;
import net.sf.talvito.token.Token;
import net.sf.talvito.ui.JMessageBar;
import net.sf.talvito.ui.JMessageBarListener;
import net.sf.talvito.ui.property.Property;
import net.sf.talvito.xml.handling.XmlHandler;
import net.sf.talvito.xml.handling.XmlHandlingTemplate;

import org.junit.Test;

/** The framework's XML reading, message bar, properties and token, as their callers use them. */
public class FrameworkTest {

	@Test
	public void xmlThatCannotBeReadIsRefusedAtOnce() throws Exception {
		// No templates are given, so each failure must come from the input itself and not from a
		// handler.
		HashSet<XmlHandlingTemplate<Exception>> none = new HashSet<XmlHandlingTemplate<Exception>>();
		try {
			// Text that cannot be parsed must fail in the constructor with
			// IllegalArgumentException.
			new XmlHandler<Exception>(new ByteArrayInputStream("not xml".getBytes("UTF-8")), none);
			fail("text that is not XML");
		} catch (IllegalArgumentException expected) {
		}
		try {
			// A path that does not exist must fail in the constructor with FileNotFoundException.
			new XmlHandler<Exception>(new File("no-such-file.xml").getPath(), none);
			fail("a file that is not there");
		} catch (FileNotFoundException expected) {
		}
	}

	@Test
	public void messageBarRefreshesOnlyTheProgressItShows() throws Exception {
		final int[] repaints = {0};
		JMessageBar bar = new JMessageBar(new I18nManager(new XMLI18nCatalogProvider("talratro"), Locale.ENGLISH),
				new JMessageBarListener() {
					public void repaint() {
						repaints[0]++;
					}
				});
		// execute does nothing, so the command stays unfinished throughout, which the last
		// assertion checks.
		MonitorableCommand<Exception> ongoing = new MonitorableCommand<Exception>(null) {
			public void execute() {
			}
		};
		bar.setMessage("msgPuzzlePlay");
		bar.setMonitor(ongoing, "msgPuzzleGenerating", "msgPuzzleGenerated");
		// The message combo box is taken to be the bar's first child; the cast fails if the layout
		// differs.
		JComboBox message = (JComboBox) bar.getComponent(0);
		// Renders the shown item five times, so any repaints this causes happen before the counter
		// reset.
		for (int i = 0; i < 5; i++) {
			message.getRenderer().getListCellRendererComponent(new JList(), message.getSelectedItem(), -1, false, false);
		}
		// Only repaints caused by the refresh below are counted, and one refresh must give exactly
		// one.
		repaints[0] = 0;
		bar.refresh();
		assertEquals(1, repaints[0]);
		assertFalse(ongoing.isFinished());
	}

	@Test
	public void propertyKeepsItsListeners() {
		final int[] refreshes = {0};
		Property<String> property = new Property<String>("label");
		property.addListener(new Refreshable() {
			public void refresh() {
				refreshes[0]++;
			}
		});
		// Calls each listener that getListeners returns after the single addListener above.
		for (Refreshable listener : property.getListeners()) {
			listener.refresh();
		}
		assertEquals(2, refreshes[0]);
	}

	@Test(expected = NoOwnerException.class)
	public void releasedTokenHasNoOwner() throws Exception {
		Token<String> token = new Token<String>();
		token.request("dialog");
		// After release, getOwner must throw NoOwnerException; returning normally fails the test.
		token.release();
		token.getOwner();
	}
}
