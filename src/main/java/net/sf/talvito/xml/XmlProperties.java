package net.sf.talvito.xml;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Reads the values of a flat XML reply, such as &lt;reply&gt;&lt;tag&gt;value&lt;/tag&gt;&lt;/reply&gt;.
 */
public class XmlProperties {

	public XmlProperties(Document document) {
		this.document = document;
	}

	/**
	 * The name of the root element.
	 */
	public String getName() {
		return document.getDocumentElement().getNodeName();
	}

	/**
	 * The text of the first element with this tag.
	 */
	public String getValue(String tag) throws ValueNotFoundException {
		NodeList nodes = document.getElementsByTagName(tag);
		if (nodes.getLength() == 0) {
			throw new ValueNotFoundException();
		}
		return nodes.item(0).getTextContent();
	}

	private Document document;
}
