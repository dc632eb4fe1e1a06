/*
 * Base template that reduces a node to one name for matching: "/" for the document node, otherwise
 * its DOM node name.
 */
package net.sf.talvito.xml.handling;

import org.w3c.dom.Node;

public abstract class DefaultXmlHandlingTemplate<E extends Exception> implements XmlHandlingTemplate<E> {
    public boolean matches( Node n ) {
        if(n.getNodeType() == Node.DOCUMENT_NODE)
            return matches("/");
        else
            return matches(n.getNodeName());
    }
    protected abstract boolean matches(String pattern);
}
