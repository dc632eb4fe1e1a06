package net.sf.talvito;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

/**
 * Runs stubs/StatsServer.java in a child JVM on a free loopback port and makes it this JVM's HTTP
 * proxy, so the program's own URLs reach it. close() stops it and clears the proxy settings.
 */
public class StatsServerProcess implements AutoCloseable {

	private final Process process;
	private final StringBuffer output = new StringBuffer();
	private final Thread reader;

	public StatsServerProcess(String recentVersion, String lastVersionSupported) throws Exception {
		int port = freePort();
		process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StatsServer.java",
				String.valueOf(port), recentVersion, lastVersionSupported)
				.directory(new File(System.getProperty("user.dir"))).redirectErrorStream(true).start();
		reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				for (String line; (line = in.readLine()) != null;)
					output.append(line).append('\n');
			} catch (Exception exc) {
				// the process ended
			}
		});
		reader.setDaemon(true);
		reader.start();
		try {
			waitFor("listening");
		} catch (AssertionError err) {
			process.destroyForcibly();
			throw err;
		}
		useProxyPort(port);
	}

	public static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	public static void useProxyPort(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Waits up to 30 s for the console output to contain the text, and returns the output. */
	public String waitFor(String text) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end;) {
			if (output.indexOf(text) >= 0)
				return output.toString();
			if (!process.isAlive()) {
				reader.join(1000);
				if (output.indexOf(text) >= 0)
					return output.toString();
				break;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("stand-in never printed \"" + text + "\"; output:\n" + output);
	}

	@Override
	public void close() throws InterruptedException {
		process.destroy();
		process.waitFor(10, TimeUnit.SECONDS);
		clearProxy();
	}

	public static void clearProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}
}
