/*
 * Matches nodes against "|"-separated alternatives, each either "*" or a suffix of the node's
 * slash-joined ancestor path; handling is left to subclasses.
 */
package net.sf.talvito.xml.handling;

import java.util.StringTokenizer;

import org.w3c.dom.Node;

public abstract class SimpleXmlHandlingTemplate<E extends Exception> implements XmlHandlingTemplate<E> {
	private String pattern;

	public SimpleXmlHandlingTemplate(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * The document yields "/", so root element r gives "//r" and its child c gives "//r/c".
	 */
	private String getFullNodePath(Node n) {
		if(n.getParentNode() == null || n.getNodeType() == Node.DOCUMENT_NODE)
			return "/";
		else
			return getFullNodePath(n.getParentNode()) + "/" + n.getNodeName();
	}

	@Override
	public boolean matches(Node n) {
		StringTokenizer st = new StringTokenizer(pattern, "|");

		while(st.hasMoreTokens())
			if(matches(n, st.nextToken()))
				return true;
		
		return false;
	}

	/**
	 * This is a plain suffix test, so "c" matches "//r/c" but also a node named "abc".
	 */
	protected boolean matches(Node n, String pattern) {
		if(pattern.equals("*"))
			return true;
		else if(getFullNodePath(n).endsWith(pattern))
			return true;
		else
			return false;
	}
}
