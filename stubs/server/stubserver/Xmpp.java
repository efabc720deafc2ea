/*
 * Stand-in for the chat side of the app's backend: the chat server itself is the real one, Debian's prosody with
 * stubs/prosody.cfg.lua (domain aps1 on 127.0.0.1:5222, data in /tmp/taxi-prosody). start() runs it as a daemon of the
 * current user when nothing listens on the port; accounts() makes accounts by in-band registration, as a client of it.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

public final class Xmpp {
	public static final String DOMAIN = "aps1", DATA = "/tmp/taxi-prosody";
	public static final int PORT = 5222;
	/** The password of the drivers' accounts (their own app logs in with it). */
	public static final String DRIVER_PASSWORD = "driver";
	static boolean driversMade;

	/** Starts prosody unless the port is taken, and waits for it to listen. */
	public static synchronized void start() throws IOException, InterruptedException {
		if (listening())
			return;
		Files.createDirectories(Paths.get(DATA));
		new ProcessBuilder("prosody", "--config", new File("stubs/prosody.cfg.lua").getAbsolutePath(), "-D")
				.redirectErrorStream(true).redirectOutput(new File(DATA, "console.log")).start().waitFor();
		for (int i = 0; i < 200 && !listening(); i++)
			Thread.sleep(50);
	}

	/** Stops the prosody that start() ran (the pid in its pid file), and waits for the port to close. */
	public static synchronized void stop() throws IOException, InterruptedException {
		long pid = Long.parseLong(new String(Files.readAllBytes(Paths.get(DATA, "prosody.pid"))).trim());
		ProcessHandle.of(pid).ifPresent(ProcessHandle::destroy);
		for (int i = 0; i < 200 && listening(); i++)
			Thread.sleep(50);
	}

	static boolean listening() {
		try (Socket s = new Socket("127.0.0.1", PORT)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Registers the accounts (name → password); one that is there already stays as it is. */
	static void accounts(Map<String, String> accounts) throws IOException, InterruptedException, XMPPException {
		start();
		XMPPConnection c = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", PORT, DOMAIN));
		c.connect();
		try {
			for (Map.Entry<String, String> a : accounts.entrySet())
				try {
					c.getAccountManager().createAccount(a.getKey(), a.getValue());
				} catch (XMPPException e) {
					if (e.getXMPPError() == null || !"conflict".equals(e.getXMPPError().getCondition()))
						throw e;
				}
		} finally {
			c.disconnect();
		}
	}

	/** Gives an account a new password (it logs in with its old one first). */
	static void password(String name, String oldPassword, String newPassword) throws IOException, InterruptedException, XMPPException {
		start();
		XMPPConnection c = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", PORT, DOMAIN));
		c.connect();
		try {
			c.login(name, oldPassword);
			c.getAccountManager().changePassword(newPassword);
		} finally {
			c.disconnect();
		}
	}
}
