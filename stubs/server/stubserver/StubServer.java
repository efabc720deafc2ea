/*
 * Stand-in for the app's own backend, which can't be had: an HTTP server on 127.0.0.1 answering every path
 * the app calls (feature files *Api register them on State), the UDP position stream, and, when asked, the
 * two outside hosts the code names (push REST on 8800, phone-area lookup on 80), reached through a hosts
 * file. Every request is kept in state.requests (path + parameters) for tests.
 */
package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class StubServer {
	public final State state = new State();
	private final Map<String, State.Endpoint> outside = new HashMap<>();
	private final List<HttpServer> servers = new ArrayList<>();
	private DatagramSocket udp;

	private StubServer() {
		AccountApi.register(state);
		ReferenceApi.register(state);
		TaxiApi.register(state);
		SuzhouApi.register(state);
		ReturnCarApi.register(state);
		RentalApi.register(state);
		CarpoolApi.register(state);
		WeddingCarApi.register(state);
		FavoriteApi.register(state);
		LocationApi.register(state);
		OutsideApi.register(state, outside);
	}

	/** Starts the backend on 127.0.0.1:port (0 picks a free port; see port()). */
	public static StubServer start(int port) throws IOException {
		StubServer s = new StubServer();
		s.http(port, s.state.routes);
		return s;
	}

	public int port() {
		return servers.get(0).getAddress().getPort();
	}

	/** Listens for the app's *DTIU position lines on 127.0.0.1:port. */
	public StubServer startUdp(int port) throws IOException {
		udp = new DatagramSocket(null);
		udp.setReuseAddress(true);
		udp.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		Thread t = new Thread(() -> {
			byte[] buf = new byte[2048];
			while (!udp.isClosed()) {
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				try {
					udp.receive(packet);
					synchronized (state) {
						LocationApi.udp(state, new String(packet.getData(), 0, packet.getLength(), UTF_8));
					}
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "stub-udp");
		t.setDaemon(true);
		t.start();
		return this;
	}

	public int udpPort() {
		return udp.getLocalPort();
	}

	/** Serves the push REST (api.jpush.cn:8800) and the phone-area web service (webservice.webxml.com.cn:80). */
	public StubServer startOutside(int jpushPort, int webPort) throws IOException {
		http(jpushPort, outside);
		if (webPort != jpushPort)
			http(webPort, outside);
		return this;
	}

	public void stop() {
		for (HttpServer s : servers)
			s.stop(0);
		if (udp != null)
			udp.close();
	}

	private void http(int port, Map<String, State.Endpoint> routes) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.createContext("/", ex -> serve(ex, routes));
		s.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-http");
			t.setDaemon(true);
			return t;
		}));
		s.start();
		servers.add(s);
	}

	private void serve(HttpExchange ex, Map<String, State.Endpoint> routes) throws IOException {
		Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		form(ex.getRequestURI().getRawQuery(), params);
		form(new String(ex.getRequestBody().readAllBytes(), UTF_8), params);
		State.Req r = new State.Req(ex.getRequestURI().getPath(), params);
		state.requests.add(r);
		State.Endpoint e = routes.get(r.path);
		String body;
		int code = 200;
		try {
			if (e == null) {
				code = 404;
				body = State.fail(0, "no such path").toString();
			} else
				synchronized (state) {
					body = String.valueOf(e.answer(r));
				}
		} catch (Exception x) {
			code = 500;
			body = State.fail(0, x.toString()).toString();
		}
		byte[] bytes = body.getBytes(UTF_8);
		ex.getResponseHeaders().set("Content-Type", (body.startsWith("<") ? "text/xml" : "application/json") + "; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	/** name=value pairs joined by &; a bare name or an empty value both count as "". */
	private static void form(String text, Map<String, String> into) {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
			if (!name.isEmpty())
				into.put(decode(name), decode(value));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** The start command: TAXI_API_PORT (default 8080), TAXI_UDP_PORT (if set); outside hosts when the ports can be had. */
	public static void main(String[] args) throws Exception {
		String api = System.getenv("TAXI_API_PORT"), udpPort = System.getenv("TAXI_UDP_PORT");
		StubServer s = start(api == null || api.isEmpty() ? 8080 : Integer.parseInt(api));
		if (udpPort != null && !udpPort.isEmpty())
			s.startUdp(Integer.parseInt(udpPort));
		try {
			s.startOutside(8800, 80);
		} catch (IOException e) {
			System.err.println("outside hosts not served: " + e);
		}
		System.out.println("stub server on 127.0.0.1:" + s.port());
	}
}
