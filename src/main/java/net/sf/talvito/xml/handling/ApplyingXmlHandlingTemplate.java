/*
 * Template that does nothing to a matching node itself but makes the handler apply all templates
 * to that node's children.
 */
package net.sf.talvito.xml.handling;

import org.w3c.dom.Node;

public class ApplyingXmlHandlingTemplate<E extends Exception> extends SimpleXmlHandlingTemplate<E> {

	public ApplyingXmlHandlingTemplate(String pattern) {
		super(pattern);
	}

	public ApplyingXmlHandlingTemplate() {
		// "*" matches every node.
		super("*");
	}

	@Override
	public void handle(Node node, XmlHandler<E> handler) throws E {
		handler.applyTemplates();
	}
}
