/*
 * Contract for rules that select DOM nodes and process them through the dispatching handler.
 */
package net.sf.talvito.xml.handling;

import org.w3c.dom.Node;

public interface XmlHandlingTemplate<E extends Exception> {
	public boolean matches(Node n);
	public void handle(Node n, XmlHandler<E> handler) throws E;
}
