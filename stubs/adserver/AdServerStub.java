package adserver;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mobwin.utils.CompressUtil;
import com.tencent.mobwin.utils.CryptoUtil;
import com.tencent.mobwin.utils.EncodeUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * A plain stand-in for the SDK's ad server, which can't be had here. It runs in-process on
 * 127.0.0.1 and a free port. Each POST is decoded with the SDK's own codec (outer zlib, the
 * PostPacket, payload decrypt, zlib, the request JSON) and kept under its path, with the query
 * after a '?' when there is one. The answer is a ResponsePacket of code 0 whose body is
 * {"code":0,"uuid":{"uuid":...}} with a uuid assigned per client id, plus the app and sys settings
 * a caller gave it to send. A GET serves the bytes registered for its path, or 404.
 */
public final class AdServerStub {
	private final HttpServer server;
	private final Map<String, BlockingQueue<JSONObject>> received = new ConcurrentHashMap<>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	private final Map<String, Long> delays = new ConcurrentHashMap<>();
	private final Map<String, String> uuids = new ConcurrentHashMap<>();
	private volatile JSONObject appSettings = null;
	private volatile JSONObject sysSettings = null;

	public AdServerStub() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** The address to hand to SdkConfig.init. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** A GET of path answers these bytes after delayMillis. */
	public void serve(String path, byte[] bytes, long delayMillis) {
		files.put(path, bytes);
		delays.put(path, delayMillis);
	}

	/** Settings sent with every later answer; null sends none. */
	public void sendSettings(JSONObject app, JSONObject sys) {
		appSettings = app;
		sysSettings = sys;
	}

	/** The uuid given to a client id, null before its first request. */
	public String uuidOf(String clientId) {
		return uuids.get(clientId);
	}

	/** The next request decoded at path (with "?query" when it had one), or null after the wait. */
	public JSONObject take(String path, long timeoutMillis) throws InterruptedException {
		return queue(path).poll(timeoutMillis, TimeUnit.MILLISECONDS);
	}

	public void stop() {
		server.stop(0);
	}

	private BlockingQueue<JSONObject> queue(String path) {
		return received.computeIfAbsent(path, p -> new LinkedBlockingQueue<>());
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		String query = exchange.getRequestURI().getRawQuery();
		byte[] answer;
		try {
			if ("POST".equals(exchange.getRequestMethod())) {
				answer = answerPost(exchange.getRequestBody().readAllBytes(),
						query == null ? path : path + "?" + query);
			} else {
				answer = files.get(path);
				if (answer != null) {
					Thread.sleep(delays.get(path));
				}
			}
		} catch (Exception e) {
			answer = null;
		}
		exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
		if (answer != null) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		}
		exchange.close();
	}

	private byte[] answerPost(byte[] body, String key) throws Exception {
		JSONObject packet = new JSONObject(new String(CompressUtil.decompress(body, 1), "utf-8"));
		byte[] payload = Base64.decode(packet.getString("payload"), Base64.DEFAULT);
		byte[] plain = CompressUtil.decompress(CryptoUtil.decrypt(payload), 1);
		String uuid = uuids.computeIfAbsent(packet.getString("client_id"), id -> UUID.randomUUID().toString());
		queue(key).add(new JSONObject(new String(plain, "utf-8")));
		JSONObject reply = new JSONObject().put("code", 0).put("uuid", new JSONObject().put("uuid", uuid));
		reply.putOpt("app_settings", appSettings);
		reply.putOpt("sys_settings", sysSettings);
		byte[] replyBody = CryptoUtil.encrypt(CompressUtil.compress(reply.toString().getBytes("utf-8"), 1));
		JSONObject envelope = new JSONObject().put("code", 0).put("body", EncodeUtil.encode(replyBody));
		return CompressUtil.compress(envelope.toString().getBytes("utf-8"), 1);
	}
}
