/*
 * Starts the stats server with chosen recent and last-supported versions, runs VersionChecker
 * against the fixed URL and checks the outcome. Try-with-resources stops the server and clears the
 * proxy.
 */
package net.sf.talvito.version;

import net.sf.talvito.StatsServerProcess;

import org.junit.Test;

/**
 * Checks the version against stubs/StatsServer.java, reached through the JVM's proxy settings with
 * the program's own URL.
 */
public class VersionCheckerTest {

	private static final String VERSION_URL = "http://puzzle-stats.example/version/check.php";

	private static String current() throws Exception {
		return new VersionProvider().getVersion();
	}

	private static String above(String version) {
		// Adds one to the version read as a number, so "1.5" becomes "2.5". The version must parse
		// as a double.
		return String.valueOf(Double.parseDouble(version) + 1);
	}

	@Test
	public void sameVersionPasses() throws Exception {
		try (StatsServerProcess server = new StatsServerProcess(current(), current())) {
			new VersionChecker(VERSION_URL).checkVersion();
			// Confirms that the server logged the version parameter the checker sent.
			server.waitFor("version=\"" + current() + "\"");
		}
	}

	@Test(expected = VersionOutOfSupportException.class)
	public void lastSupportedAboveCurrentIsOutOfSupport() throws Exception {
		// The current version is below last supported (current + 1), so the check must fail.
		String last = above(current());
		try (StatsServerProcess server = new StatsServerProcess(above(last), last)) {
			new VersionChecker(VERSION_URL).checkVersion();
		}
	}

	@Test(expected = CannotCheckVersionException.class)
	public void noServerMeansCannotCheck() throws Exception {
		// Nothing listens on this port, so the connection fails.
		StatsServerProcess.useProxyPort(StatsServerProcess.freePort());
		try {
			new VersionChecker(VERSION_URL).checkVersion();
		} finally {
			// Proxy settings are JVM-wide system properties, so they are cleared even when the
			// check throws.
			StatsServerProcess.clearProxy();
		}
	}
}
