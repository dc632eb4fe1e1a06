/*
 * Reads version values from properties resources located through URLProvider, opening and closing
 * the resource on every call. The reported version is the major version, optionally suffixed with
 * the minor version.
 */
package net.sf.talvito.version;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Properties;

import net.sf.talvito.URLProvider;

public class VersionProvider {

	private static final String MAJOR_VERSION_PROPERTY = "major-version";
	private static final String MINOR_VERSION_PROPERTY = "minor-version";
	private static final String VERSION_FILE = "build.version";
	private static final String BUILD_NUMBER_FILE = "build.number";
	private static final String BUILD_NUMBER_PROPERTY = "build.number";

	public String getVersion() throws VersionProvisionException {
		return getMajorVersion();
	}

	public String getMajorVersion() throws VersionProvisionException {
		return getVersion(VERSION_FILE, MAJOR_VERSION_PROPERTY);
	}

	public String getMinorVersion() throws VersionProvisionException {
		return getVersion(VERSION_FILE, MINOR_VERSION_PROPERTY);
	}

	public int getBuildNumber() throws VersionProvisionException {
		// The stored number is returned minus one, so a stored 42 yields 41; a non-numeric value
		// throws NumberFormatException.
		return Integer.parseInt(getVersion(BUILD_NUMBER_FILE,
				BUILD_NUMBER_PROPERTY)) - 1;
	}

	private String getVersion(String file, String type)
			throws VersionProvisionException {
		Properties properties = new Properties();
		try (InputStream stream = new URLProvider(file).getStream()) {
			properties.load(stream);
			// A key absent from the file yields null rather than an exception.
			return properties.getProperty(type);
		} catch (MalformedURLException exc) {
			throw new VersionProvisionException(exc);
		} catch (IOException exc) {
			throw new VersionProvisionException(exc);
		}
	}

	public String getFullVersion() throws VersionProvisionException {
		// With major 1.2 and minor beta the result is 1.2-beta; an empty or absent minor leaves
		// just 1.2, and an absent major becomes the text null.
		return new StringBuilder(String.valueOf(getVersion())).append(
				getMinorVersion() == null || getMinorVersion().length() <= 0 ? ""
						: "-" + getMinorVersion()).toString();
	}


}
