/*
 * Loads navigation key bindings from navigation-keys.xml at construction into a list of entries,
 * each holding key codes, modifier flags, a direction, a wrapper and an optional filter. One
 * template per XML element is registered. An ACTION element appends a new entry, and the elements
 * handled inside it fill in that last entry, so the nesting in the file matters. handle then moves
 * the focus of the puzzle display for every entry that matches a key event. Loading failures
 * become an IllegalStateException, so a broken file makes construction fail.
 */
package net.sf.talratro.ui;

import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import net.sf.talratro.navigation.NavigationFilter;
import net.sf.talratro.navigation.NavigationWrapper;
import net.sf.talratro.navigation.Orientation;
import net.sf.talratro.navigation.SimpleNavigationWrapper;
import net.sf.talvito.URLProvider;
import net.sf.talvito.xml.handling.ApplyingXmlHandlingTemplate;
import net.sf.talvito.xml.handling.SimpleXmlHandlingTemplate;
import net.sf.talvito.xml.handling.XmlHandler;
import net.sf.talvito.xml.handling.XmlHandlingTemplate;

import org.w3c.dom.Node;

/**
 * KeyConfiguration contained in Options.
 *
 * It maintains a list of KeyEventTypes, which holds the information configured in navigation-keys.xml
 *
 * If a key is hit, handle receives the KeyEvent, the PuzzleProvider is given in order to access the Puzzle.
 */
public class NavigationKeyConfiguration implements Serializable {

	private static final String NAVIGATION_KEYS_FILE = "navigation-keys.xml";

	public NavigationKeyConfiguration() {
		Set<XmlHandlingTemplate<KeyEventTypeLoadingException>> templates = new HashSet<XmlHandlingTemplate<KeyEventTypeLoadingException>>();
		templates.add(new ApplyingXmlHandlingTemplate<KeyEventTypeLoadingException>("/|CONFIGURATION|KEY|ORIENTATION"));
		templates.add(new SimpleXmlHandlingTemplate<KeyEventTypeLoadingException>("ACTION") {
			@Override
			public void handle(Node node, XmlHandler<KeyEventTypeLoadingException> xh) throws KeyEventTypeLoadingException {
				// The entry is created before applyTemplates processes the ACTION's children, so
				// the CODE, SHIFT, HORIZONTAL and other handlers reached from here write into it
				// through getLast.
				kets.add(new KeyEventType());
				xh.applyTemplates();
			}
		});
		templates.add(new SimpleXmlHandlingTemplate<KeyEventTypeLoadingException>("CODE") {
			@Override
			public void handle(Node node, XmlHandler<KeyEventTypeLoadingException> xh) throws KeyEventTypeLoadingException {
				// An ACTION may list several CODE elements, all kept in one set, so any of those
				// keys triggers it. Non-numeric text throws NumberFormatException, which the
				// constructor does not catch or wrap, so it propagates as is.
				kets.getLast().addKeyCode(Integer.parseInt(node.getTextContent()));
			}
		});
		templates.add(new SimpleXmlHandlingTemplate<KeyEventTypeLoadingException>("SHIFT") {
			@Override
			public void handle(Node node, XmlHandler<KeyEventTypeLoadingException> xh) throws KeyEventTypeLoadingException {
				// Only the presence of SHIFT counts; its text is not read. The same holds for CTRL
				// and ALT below.
				kets.getLast().setShift(true);
			}
		});
		templates.add(new SimpleXmlHandlingTemplate<KeyEventTypeLoadingException>("CTRL") {
			@Override
			public void handle(Node node, XmlHandler<KeyEventTypeLoadingException> xh) throws KeyEventTypeLoadingException {
				kets.getLast().setCtrl(true);
			}
		});
		templates.add(new SimpleXmlHandlingTemplate<KeyEventTypeLoadingException>("ALT") {
			@Override
			public void handle(Node node, XmlHandler<KeyEventTypeLoadingException> xh) throws KeyEventTypeLoadingException {
				kets.getLast().setAlt(true);
			}
		});
		templates.add(new SimpleXmlHandlingTemplate<KeyEventTypeLoadingException>("HORIZONTAL") {
			@Override
			public void handle(Node node, XmlHandler<KeyEventTypeLoadingException> xh) throws KeyEventTypeLoadingException {
				// HORIZONTAL and VERTICAL give the step passed to Orientation; an entry that lacks
				// one of them keeps 0 on that axis.
				kets.getLast().setHorizontal(Integer.parseInt(node.getTextContent()));
			}
		});
		templates.add(new SimpleXmlHandlingTemplate<KeyEventTypeLoadingException>("VERTICAL") {
			@Override
			public void handle(Node node, XmlHandler<KeyEventTypeLoadingException> xh) throws KeyEventTypeLoadingException {
				kets.getLast().setVertical(Integer.parseInt(node.getTextContent()));
			}
		});
		templates.add(new SimpleXmlHandlingTemplate<KeyEventTypeLoadingException>("WRAPPER") {
			@Override
			public void handle(Node node, XmlHandler<KeyEventTypeLoadingException> xh) throws KeyEventTypeLoadingException {
				try {
					// The text is a fully qualified class name, loaded through the system class
					// loader and built with its no-argument constructor. Any failure, including a
					// ClassCastException when the class is not a NavigationWrapper, is wrapped, so
					// the constructor ends with an IllegalStateException.
					kets.getLast().setWrapper((NavigationWrapper) ClassLoader.getSystemClassLoader().loadClass(node.getTextContent()).newInstance());
				} catch (Exception exc) {
					throw new KeyEventTypeLoadingException(exc);
				}
			}
		});
		templates.add(new SimpleXmlHandlingTemplate<KeyEventTypeLoadingException>("FILTER") {
			@Override
			public void handle(Node node, XmlHandler<KeyEventTypeLoadingException> xh) throws KeyEventTypeLoadingException {
				try {
					// The same loading rule as WRAPPER applies; an entry without a FILTER element
					// keeps a null filter.
					kets.getLast().setFilter((NavigationFilter) ClassLoader.getSystemClassLoader().loadClass(node.getTextContent()).newInstance());
				} catch (Exception exc) {
					throw new KeyEventTypeLoadingException(exc);
				}
			}
		});
		try {
			// Reading and applying all templates happens here in the constructor, so every Options
			// instance parses the file anew.
			new XmlHandler<KeyEventTypeLoadingException>(new URLProvider(NAVIGATION_KEYS_FILE, "data").getStream(), templates).execute();
		} catch (KeyEventTypeLoadingException exc) {
			throw new IllegalStateException(exc);
		} catch (IOException exc) {
			throw new IllegalStateException(exc);
		}
	}

	/**
	 * Entries in the order their ACTION elements appear; handle checks them in this order.
	 */
	private LinkedList<KeyEventType> kets = new LinkedList<KeyEventType>();

	private class KeyEventType implements Serializable {

		private int horizontal;
		private int vertical;
		private Set<Integer> keyCodes = new HashSet<Integer>();
		/**
		 * Used unless the entry has a WRAPPER element.
		 */
		private NavigationWrapper wrapper = new SimpleNavigationWrapper();
		private NavigationFilter filter = null;
		private boolean shift = false;
		private boolean ctrl;
		private boolean alt;

		KeyEventType() {
		}

		public Orientation getOrientation() {
			return new Orientation(horizontal, vertical);
		}

		public void setAlt(boolean alt) {
			this.alt = alt;
		}

		public void setCtrl(boolean ctrl) {
			this.ctrl = ctrl;
		}

		public void addKeyCode(int keyCode) {
			keyCodes.add(keyCode);
		}

		public void setShift(boolean shift) {
			this.shift = shift;
		}

		public NavigationFilter getFilter() {
			return filter;
		}

		public void setFilter(NavigationFilter filter) {
			this.filter = filter;
		}

		public NavigationWrapper getWrapper() {
			return wrapper;
		}

		public void setWrapper(NavigationWrapper wrapper) {
			this.wrapper = wrapper;
		}

		public void setHorizontal(int horizontal) {
			this.horizontal = horizontal;
		}

		public void setVertical(int vertical) {
			this.vertical = vertical;
		}

		public boolean matches(KeyEvent ke) {
			// Modifiers must match exactly: an entry with only SHIFT set does not match Shift+Ctrl
			// plus its key, and an entry without SHIFT does not match a shifted key.
			if (keyCodes.contains(ke.getKeyCode()) && ke.isShiftDown() == shift && ke.isControlDown() == ctrl && ke.isAltDown() == alt) {
				return true;
			} else {
				return false;
			}
		}
	}

	private class KeyEventTypeLoadingException extends Exception {

		public KeyEventTypeLoadingException(Exception exc) {
			super(exc);
		}
	}

	/**
	 * Handles an incoming KeyEvent, giving the current Puzzle via PuzzleProvider.
	 *
	 * @param ke
	 * @param pp
	 */
	public void handle(KeyEvent ke, PuzzleProvider pp) {
		// Every matching entry is applied, not only the first, in list order.
		for (KeyEventType ket : kets) {
			if (ket.matches(ke)) {
				// The next cell is computed from the selected cell, the puzzle, and the entry's
				// filter and wrapper. The event is consumed only on success; with no selected
				// cell, the key is ignored and left unconsumed.
				try {
					pp.getPuzzleDisplay().setFocusTo(ket.getOrientation().getNext(pp.getPuzzleDisplay().getSelectedCell(), pp.getPuzzle(), ket.getFilter(), ket.getWrapper()));
					ke.consume();
				} catch (NoCellSelectedException e) {
				}
			}
		}
	}
}
