/*
 * Parses formats.xml from the given data directory into a list of PuzzleFormats during
 * construction. Handlers are keyed by element path: a FORMAT element appends an empty format and
 * then applies templates to its children, whose handlers fill in getLast(). A LEVEL element
 * likewise appends an empty level, which LEVEL/KEY and LEVEL/NB-UNDEFINED-CELLS fill through the
 * last level of the last format. The handlers therefore depend on document order, with each field
 * element inside the FORMAT or LEVEL it belongs to. Read failures surface as
 * IllegalStateException.
 */
package net.sf.talratro.core.format;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import net.sf.talratro.core.difficulty.DifficultyLevel;
import net.sf.talvito.URLProvider;
import net.sf.talvito.xml.handling.ApplyingXmlHandlingTemplate;
import net.sf.talvito.xml.handling.SimpleXmlHandlingTemplate;
import net.sf.talvito.xml.handling.XmlHandler;
import net.sf.talvito.xml.handling.XmlHandlingTemplate;

import org.w3c.dom.Node;

public class FormatManager extends LinkedList<PuzzleFormat> {

	public FormatManager(String dataDir) {
		try {
			loadFormats(new URLProvider("formats.xml",dataDir).getStream());
		} catch (MalformedURLException exc) {
			throw new IllegalStateException(exc);
		} catch (IOException exc) {
			throw new IllegalStateException(exc);
		}
	}

	private void loadFormats(InputStream stream) {
		Set<XmlHandlingTemplate<FormatLoadingException>> templates=
			new HashSet<XmlHandlingTemplate<FormatLoadingException>>();
		templates.add(new ApplyingXmlHandlingTemplate<FormatLoadingException>("/|FORMATS"));
		templates.add(new SimpleXmlHandlingTemplate<FormatLoadingException>("FORMAT"){
			@Override
			public void handle(Node node, XmlHandler<FormatLoadingException> xh)
			throws FormatLoadingException {
				// The format is added before applyTemplates so that child handlers can reach it
				// through getLast().
				FormatManager.this.add(new PuzzleFormat());
				xh.applyTemplates();
			}
		});
		// Qualified with FORMAT/ so that a KEY inside a LEVEL names the level instead of keying
		// the format.
		templates.add(new SimpleXmlHandlingTemplate<FormatLoadingException>("FORMAT/KEY"){
			@Override
			public void handle(Node node, XmlHandler<FormatLoadingException> xh)
			throws FormatLoadingException {
				getLast().setKey(node.getTextContent());
			}
		});
		// Sets width and height together; a BOX-HEIGHT or BOX-WIDTH handled later in the same
		// format overrides one side, so BOX-SIZE 3 followed by BOX-WIDTH 2 gives boxes 2 wide and
		// 3 high.
		templates.add(new SimpleXmlHandlingTemplate<FormatLoadingException>("BOX-SIZE"){
			@Override
			public void handle(Node node, XmlHandler<FormatLoadingException> xh)
			throws FormatLoadingException {
				getLast().setBoxSize(
					Integer.parseInt(node.getTextContent()));
			}
		});
		templates.add(new SimpleXmlHandlingTemplate<FormatLoadingException>("BOX-HEIGHT"){
			@Override
			public void handle(Node node, XmlHandler<FormatLoadingException> xh)
			throws FormatLoadingException {
				getLast().setBoxHeight(
					Integer.parseInt(node.getTextContent()));
			}
		});
		templates.add(new SimpleXmlHandlingTemplate<FormatLoadingException>("BOX-WIDTH"){
			@Override
			public void handle(Node node, XmlHandler<FormatLoadingException> xh)
			throws FormatLoadingException {
				getLast().setBoxWidth(
					Integer.parseInt(node.getTextContent()));
			}
		});
		templates.add(new SimpleXmlHandlingTemplate<FormatLoadingException>("NB-ROWS"){
			@Override
			public void handle(Node node, XmlHandler<FormatLoadingException> xh)
			throws FormatLoadingException {
				// Integer.parseInt accepts only an optionally signed decimal integer, so text with
				// surrounding whitespace throws NumberFormatException.
				getLast().setNbRows(
					Integer.parseInt(node.getTextContent()));
			}
		});
		templates.add(new SimpleXmlHandlingTemplate<FormatLoadingException>("NB-COLUMNS"){
			@Override
			public void handle(Node node, XmlHandler<FormatLoadingException> xh)
			throws FormatLoadingException {
				getLast().setNbColumns(
					Integer.parseInt(node.getTextContent()));
			}
		});
		templates.add(new SimpleXmlHandlingTemplate<FormatLoadingException>("NB-ALLOWED-VALUES"){
			@Override
			public void handle(Node node, XmlHandler<FormatLoadingException> xh)
			throws FormatLoadingException {
				getLast().setNbAllowedValues(
					Integer.parseInt(node.getTextContent()));
			}
		});
		templates.add(new SimpleXmlHandlingTemplate<FormatLoadingException>("LEVEL"){
			@Override
			public void handle(Node node, XmlHandler<FormatLoadingException> xh)
			throws FormatLoadingException {
				getLast().addLevel(new DifficultyLevel());
				xh.applyTemplates();
			}
		});
		templates.add(new SimpleXmlHandlingTemplate<FormatLoadingException>("LEVEL/KEY"){
			@Override
			public void handle(Node node, XmlHandler<FormatLoadingException> xh)
			throws FormatLoadingException {
				// This is the level that the LEVEL handler appended just before its children were
				// processed.
				getLast().getLevels().get(getLast().getLevels().size()-1).setName(
					node.getTextContent());
			}
		});
		templates.add(new SimpleXmlHandlingTemplate<FormatLoadingException>("LEVEL/NB-UNDEFINED-CELLS"){
			@Override
			public void handle(Node node, XmlHandler<FormatLoadingException> xh)
			throws FormatLoadingException {
				getLast().getLevels().get(getLast().getLevels().size()-1).setNbUndefinedCells(
					Integer.parseInt(node.getTextContent()));
			}
		});
		try {
			new XmlHandler<FormatLoadingException>(stream,templates).execute();
		} catch (FormatLoadingException exc) {
			// should not happen
			throw new IllegalStateException(exc);
		}
	}

	/**
	 * Returns the regular format.
	 * @throws NoRegularFormatException if no regular format could be found.
	 */
	public PuzzleFormat getRegular() throws NoRegularFormatException {
		// The first format whose key is regular is returned, so if there are several, the earlier
		// one in formats.xml wins.
		for(PuzzleFormat format: this)
			if(format.isRegular())
				return format;
		throw new NoRegularFormatException();
	}
}
