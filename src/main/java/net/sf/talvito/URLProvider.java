/*
 * Resolves a resource name to a URL by trying a file on disk first and then the system class path.
 * If the plain name fails, it retries under the optional directory. Streams, readers and images
 * are all built on top of this lookup.
 */
package net.sf.talvito;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class URLProvider{
	private String file, optionalDir;

	public URLProvider(String file) {
		this.file = file;
	}

	public URLProvider(String file, String optionalDir) {
		this(file);
		this.optionalDir = optionalDir;
	}

	public BufferedReader getBufferedReader() throws IOException {
		return new BufferedReader(new InputStreamReader(getStream()));
	}

	public InputStream getStream() throws IOException {
		return getURL().openStream();
	}

	/**
	 * The argument shadows the field, so icons and images requested by name skip the optional
	 * directory.
	 */
	public Icon getIcon(String file) throws IOException {
		return new ImageIcon(getImage(file));
	}
	
	public Image getImage(String file) throws IOException{
		return getImage(getURL(file));
	}

	private Image getImage(URL icon) {
		return new ImageIcon(icon).getImage();
	}

	public URL getURL() throws IOException {
		try{
			URL result = getURL(file);
			if (result != null){
				return result;
			}else{
				// don't return, try optional dir
			}
		}catch(IOException exc){
			// ignore, try optional dir
		}
		// For "fonts.cfg" with "data", the lookup tries "fonts.cfg" and then "data/fonts.cfg".
		// Without an optional directory, it fails at once with FileNotFoundException.
		if (optionalDir == null){
			throw new FileNotFoundException(file);
		}else{
			return getURL(optionalDir+"/"+file);
		}
	}

	public URL getURL(String file) throws IOException {
		if (new File(file).exists()){
			return new File(file).toURL();
		}else{
			URL result = ClassLoader.getSystemResource(file);
			if (result == null){
				throw new FileNotFoundException(file);
			}else{
				return result;
			}
		}
	}

	public Image getImage() throws IOException {
		return getImage(getURL());
	}
}
