/*
 * Writes a DOM tree as indented text, one element per line, to a Writer when executed. execute
 * walks the tree recursively from the given node and then flushes the writer, leaving it open.
 * Only element and document nodes produce output of their own; attributes are never written.
 */
package net.sf.talvito.xml;

import java.io.IOException;
import java.io.Writer;

import net.sf.talvito.cmd.Command;

import org.w3c.dom.Node;

public class XmlFormatterCommand implements Command<IOException> {
	private static final String INDENTATION = "   ";
	private static final String NL = "\n";
	private Node node;
	private Writer writer;

	public XmlFormatterCommand(Node node, Writer writer) {
		this.node = node;
		this.writer = writer;
	}

	public void execute() throws IOException {
		print(node, 0);

		writer.flush();
	}

	private void print(Node node, int level) throws IOException {
		if( node.getNodeType() == Node.DOCUMENT_NODE ) {
			// Only the document's first child is printed, so a comment or processing instruction
			// placed before the root element leaves the output empty.
			print(node.getFirstChild(), 0);
		} else if( node.getNodeType() == Node.ELEMENT_NODE ) {
			printIndentation(level);

			writer.write("<" + node.getNodeName() + ">");

			// Children are nested only when the first child is not text; otherwise the element's
			// whole text content is written inline, so <a>x<b/></a> prints as <a>x</a>, and
			// whitespace before a first child element also forces this inline form.
			if( node.getChildNodes().getLength() > 0
					&& node.getChildNodes().item(0).getNodeType() != Node.TEXT_NODE ) {
				writer.write(NL);

				for( int i=0; i<node.getChildNodes().getLength(); i++ )
					print(node.getChildNodes().item(i) , level + 1);

				printIndentation(level);

				writer.write("</" + node.getNodeName() + ">" + NL);
			} else
				writer.write(node.getTextContent() + "</" + node.getNodeName() + ">" + NL);
		}
	}

	private void printIndentation(int level) throws IOException {
		for( int i=0; i<level; i++ )
			writer.write(INDENTATION);
	}
}
