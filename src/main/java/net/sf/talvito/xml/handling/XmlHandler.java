/*
 * Parses XML from a file or stream into a DOM document at construction, then on execute dispatches
 * nodes to templates, starting at the document node. Every template whose matches accepts the node
 * has handle called with this handler, and a template recurses by calling applyTemplates to
 * process that node's children. The current node is shared state between the handler and those
 * callbacks, so the no-argument applyTemplates is only meaningful while a handle call is running.
 */
package net.sf.talvito.xml.handling;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.sf.talvito.cmd.Command;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlHandler<E extends Exception> implements Command<E> {
	private Document document;
	/**
	 * The node most recently passed to a template; the no-argument applyTemplates reads it, and
	 * nested dispatch overwrites it.
	 */
	private Node processingNode;
	/**
	 * Iterated in the set's own order, and every matching template runs, not only the first.
	 */
	private Set<XmlHandlingTemplate<E>> templates;

	public XmlHandler(File file, Set<XmlHandlingTemplate<E>> templates) throws FileNotFoundException {
		setDocument(new FileInputStream(file));
		setTemplates(templates);
	}

	public XmlHandler(InputStream is, Set<XmlHandlingTemplate<E>> templates) {
		setDocument(is);
		setTemplates(templates);
	}

	public XmlHandler(String filename, Set<XmlHandlingTemplate<E>> templates) throws FileNotFoundException {
		setDocument(new FileInputStream(filename));
		setTemplates(templates);
	}

	public void applyTemplates() throws E {
		// Captured locally because the nested calls below reassign processingNode.
		Node n = processingNode;

		for(int i=0; i<n.getChildNodes().getLength(); i++)
			applyTemplates(n.getChildNodes().item(i));
	}

	public void applyTemplates(Node n) throws E {
		for( XmlHandlingTemplate<E> xht : templates ) {
			// Reset for each template because an earlier template's handle may have recursed and
			// left this pointing at a descendant.
			processingNode = n;
			if(xht.matches(processingNode)) {
				xht.handle(processingNode, this);
			}
		}
	}

	@Override
	public void execute() throws E {
		applyTemplates(document);
	}

	/**
	 * Parse or I/O failures are rethrown unchecked, with their cause.
	 */
	private void setDocument(InputStream is) {
		try {
			// A fresh factory with default settings, so parsing is neither namespace-aware nor
			// validating.
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// external entities and DTDs resolve to nothing
			builder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			document = builder.parse(is);
		} catch (SAXException exc) {
			throw new IllegalArgumentException(exc);
		} catch (IOException exc) {
			throw new IllegalArgumentException(exc);
		} catch (ParserConfigurationException exc) {
			throw new IllegalStateException(exc);
		}
	}

	private void setTemplates(Set<XmlHandlingTemplate<E>> templates) {
		this.templates = templates;
	}
}
