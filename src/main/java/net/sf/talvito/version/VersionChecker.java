/*
 * Compares the locally built version with versions published at a URL. Each server lookup sends
 * the local version as a parameter, runs the HTTP request and reads one tag from the XML reply, so
 * checkVersion makes two requests. Outcomes are reported only as exceptions: returning normally
 * means the current version is both supported and the newest.
 */
package net.sf.talvito.version;

import net.sf.talvito.cmd.HttpCommand;
import net.sf.talvito.cmd.HttpCommandException;
import net.sf.talvito.xml.ValueNotFoundException;
import net.sf.talvito.xml.XmlProperties;

public class VersionChecker {

	private static final String RECENT_VERSION_TAG_NAME = "recent-version";
	private static final String LAST_SUPPORTED_VERSION_TAG_NAME = "last-version-supported";
	private String url;

	public VersionChecker(String url) {
		this.url = url;
	}

	public void checkVersion() throws MoreRecentVersionExistsException,
			VersionOutOfSupportException, CannotCheckVersionException {
		try {

			// Support is checked first, so an unsupported version never gets
			// MoreRecentVersionExistsException; with last supported 2.0 and current 1.5, 2.0 > 1.5
			// throws VersionOutOfSupportException.
			if (Double.parseDouble(getLastSupportedVersion()) > Double
					.parseDouble(getCurrentVersion()))
				throw new VersionOutOfSupportException();

			if (Double.parseDouble(getRecentVersion()) > Double
					.parseDouble(getCurrentVersion()))
				throw new MoreRecentVersionExistsException();
		} catch (ValueNotFoundException exc) {
			throw new CannotCheckVersionException(exc);
		} catch (NumberFormatException exc) {
			throw new CannotCheckVersionException(exc);
		} catch (VersionProvisionException exc) {
			throw new CannotCheckVersionException(exc);
		} catch (NullPointerException exc) {
			throw new CannotCheckVersionException(exc);
		}
	}

	public String getLastSupportedVersion() throws NumberFormatException,
			ValueNotFoundException, CannotCheckVersionException {
		return getXmlProperties().getValue(LAST_SUPPORTED_VERSION_TAG_NAME);
	}

	private XmlProperties getXmlProperties() throws CannotCheckVersionException {
		HttpCommand hc = new HttpCommand(url);
		try {
			hc.addParameter("version", new VersionProvider().getVersion());
		} catch (VersionProvisionException exc) {
			throw new CannotCheckVersionException(exc);
		}
		try {
			hc.execute();
		} catch (HttpCommandException exc) {
			throw new CannotCheckVersionException(exc);
		}
		return hc.getXmlProperties();
	}

	private String getCurrentVersion() throws NumberFormatException,
			VersionProvisionException {
		return new VersionProvider().getVersion();
	}

	public String getRecentVersion() throws NumberFormatException,
			ValueNotFoundException, CannotCheckVersionException {
		return getXmlProperties().getValue(RECENT_VERSION_TAG_NAME);
	}

}
