package net.sf.talvito.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import net.sf.talvito.StatsServerProcess;
import net.sf.talvito.cmd.HttpCommand;
import net.sf.talvito.cmd.HttpCommandNokException;
import net.sf.talvito.xml.ValueNotFoundException;
import net.sf.talvito.xml.XmlProperties;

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
		return String.valueOf(Double.parseDouble(version) + 1);
	}

	@Test(expected = MoreRecentVersionExistsException.class)
	public void newerRecentVersionIsReported() throws Exception {
		try (StatsServerProcess server = new StatsServerProcess(above(current()), current())) {
			new VersionChecker(VERSION_URL).checkVersion();
		}
	}

	@Test
	public void sameVersionPasses() throws Exception {
		try (StatsServerProcess server = new StatsServerProcess(current(), current())) {
			new VersionChecker(VERSION_URL).checkVersion();
			server.waitFor("version=\"" + current() + "\"");
		}
	}

	@Test(expected = VersionOutOfSupportException.class)
	public void lastSupportedAboveCurrentIsOutOfSupport() throws Exception {
		String last = above(current());
		try (StatsServerProcess server = new StatsServerProcess(above(last), last)) {
			new VersionChecker(VERSION_URL).checkVersion();
		}
	}

	@Test(expected = CannotCheckVersionException.class)
	public void noServerMeansCannotCheck() throws Exception {
		StatsServerProcess.useProxyPort(StatsServerProcess.freePort());
		try {
			new VersionChecker(VERSION_URL).checkVersion();
		} finally {
			StatsServerProcess.clearProxy();
		}
	}

	@Test
	public void requestWithoutVersionGetsErrorReply() throws Exception {
		try (StatsServerProcess server = new StatsServerProcess(current(), current())) {
			new HttpCommand(VERSION_URL).execute();
			fail("expected HttpCommandNokException");
		} catch (HttpCommandNokException exc) {
			assertEquals("missing-version: the version parameter is required", exc.getMessage());
		}
	}

	@Test
	public void xmlPropertiesReadsValuesAndRootName() throws Exception {
		XmlProperties reply = new XmlProperties(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream("<reply><recent-version>2.5</recent-version></reply>"
						.getBytes(StandardCharsets.UTF_8))));
		assertEquals("reply", reply.getName());
		assertEquals("2.5", reply.getValue("recent-version"));
		try {
			reply.getValue("last-version-supported");
			fail("expected ValueNotFoundException");
		} catch (ValueNotFoundException exc) {
			// the tag is absent
		}
	}
}
