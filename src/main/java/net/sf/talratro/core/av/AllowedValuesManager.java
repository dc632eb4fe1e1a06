/*
 * Builds the list of all allowed-value sets at construction. Each line of av.cfg under data names
 * a file, which addFile loads from data/av/<line>.xml, keys with that line and appends in file
 * order. Any read or load failure is rethrown as IllegalStateException, so construction either
 * loads every listed set or fails. lookupKey later maps a set back to its key by comparing names.
 */
package net.sf.talratro.core.av;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import net.sf.talvito.URLProvider;
import net.sf.talvito.xml.handling.ApplyingXmlHandlingTemplate;
import net.sf.talvito.xml.handling.SimpleXmlHandlingTemplate;
import net.sf.talvito.xml.handling.XmlHandler;
import net.sf.talvito.xml.handling.XmlHandlingTemplate;

import org.w3c.dom.Node;

public class AllowedValuesManager extends LinkedList<AllowedValues> {

	public AllowedValuesManager() {
		try (BufferedReader	br=new BufferedReader(new InputStreamReader(
				new URLProvider(AV_CFG_FILE,"data").getStream()))) {
			// Every line, blank ones included, is used as a file name.
			for(String line=br.readLine(); line!=null; line=br.readLine())
				addFile(line);
		} catch (MalformedURLException exc) {
			throw new IllegalStateException(exc);
		} catch (IOException exc) {
			throw new IllegalStateException(exc);
		} catch (AllowedValuesLoadingException exc) {
			throw new IllegalStateException(exc);
		}
	}

	/**
	 * Returns the key of these allowed values.
	 */
	public String lookupKey(AllowedValues other)
	throws AllowedValueNotFoundException {
		// The first set whose name equals other's name wins; matching is by name rather than
		// identity, so a clone or restrained copy still finds its key.
		for(AllowedValues av: this)
			if(av.getName().equals(other.getName()))
				return av.getKey();
		throw new AllowedValueNotFoundException();
	}

	private void addFile(String file)
	throws AllowedValuesLoadingException {
		AllowedValues	av=new AllowedValues();
		try {
			loadFile(av,new URLProvider(file+".xml","data/av").getStream());
		} catch (IOException exc) {
			throw new IllegalStateException(exc);
		}
		// None of the XML handlers sets the key, so it comes only from the config line.
		av.setKey(file);
		add(av);
	}

	private void loadFile(final AllowedValues av, InputStream stream)
	throws AllowedValuesLoadingException {
		Set<XmlHandlingTemplate<AllowedValuesLoadingException>> templates=
			new HashSet<XmlHandlingTemplate<AllowedValuesLoadingException>>();
		templates.add(new ApplyingXmlHandlingTemplate<AllowedValuesLoadingException>());
		templates.add(new SimpleXmlHandlingTemplate<AllowedValuesLoadingException>("NAME") {
			@Override
			public void handle(Node node,XmlHandler<AllowedValuesLoadingException> xh)
			throws AllowedValuesLoadingException {
				av.setName(node.getTextContent());
			}
		});
		templates.add(new SimpleXmlHandlingTemplate<AllowedValuesLoadingException>("ALLOWED-VALUE") {
			@Override
			public void handle(Node node,XmlHandler<AllowedValuesLoadingException> xh)
			throws AllowedValuesLoadingException {
				// Values are appended in document order, which is the order that non-random
				// restraint trims from the end.
				av.add(node.getTextContent());
			}
		});
		// This element and RESTRAIN-RANDOM act as flags: their presence alone switches the
		// setting, and their content is ignored.
		templates.add(new SimpleXmlHandlingTemplate<AllowedValuesLoadingException>("HIDE-LIMIT-TEXT") {
			@Override
			public void handle(Node node,XmlHandler<AllowedValuesLoadingException> xh)
			throws AllowedValuesLoadingException {
				av.setLimitTextShown(false);
			}
		});
		templates.add(new SimpleXmlHandlingTemplate<AllowedValuesLoadingException>("RESTRAIN-RANDOM") {
			@Override
			public void handle(Node node,XmlHandler<AllowedValuesLoadingException> xh)
			throws AllowedValuesLoadingException {
				av.setRestrainRandom(true);
			}
		});
		new XmlHandler<AllowedValuesLoadingException>(stream,templates).execute();
	}

	/**
	 * Name of the file that contains the file names of all allowed values.
	 */
	private static final String AV_CFG_FILE="av.cfg";
}
