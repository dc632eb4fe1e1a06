/*
 * Emits XML markup as raw strings through a BufferedWriter, with helpers for opening, closing,
 * empty and text-content tags. Names and text are written verbatim and nothing tracks open tags,
 * so callers must balance tags themselves and call close to flush and release the writer.
 */
package net.sf.talvito.xml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class XmlWriter {
	private BufferedWriter bw;

	public XmlWriter(BufferedWriter bw) {
		this.bw = bw;
	}

	/**
	 * FileWriter creates or truncates the file and uses the platform default encoding.
	 */
	public XmlWriter(File file) throws IOException {
		this(new BufferedWriter(new FileWriter(file)));
	}

	public void close() throws IOException {
		bw.flush();
		bw.close();
	}

	public void closeTag(String tagname) throws IOException {
		write("</" + tagname + ">");
	}

	public void openTag(String tagname) throws IOException {
		write("<" + tagname + ">");
	}

	public void write(String text) throws IOException {
		bw.write(text);
	}

	public void writeTag(String name, long value) throws IOException {
		writeTag(name, Long.toString(value));
	}

	public void writeTag(String name, Object object) throws IOException {
		// Relies on toString, so a null object throws NullPointerException.
		writeTag(name, object.toString());
	}

	public void writeEmptyTag(String name) throws IOException {
		write("<" + name + "/>");
	}

	/**
	 * writeTag("a", 5) reaches here through the long overload and writes <a>5</a>.
	 */
	public void writeTag(String name, String content) throws IOException {
		openTag(name);
		write(content);
		closeTag(name);
	}
}
