/*
 * Stand-in for the app's REST API, which can't be had here: a small working server on this
 * machine (the JDK's HTTP server) that the app reaches through R.string.api. It keeps what it is
 * sent and answers from that and from stubs/servers/api-data.json: promotions, contests, pages and
 * seeded points by country or id.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {

	public static final int PORT = 8765;
	private static final String DATA = "stubs/servers/api-data.json";
	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}");

	private static ApiServer instance;

	private final JSONObject data;
	private final String base = "http://localhost:" + PORT;
	/** What the app posted, by path: registered users, sign-ups, contest entries. */
	private final Map<String, List<Map<String, String>>> received = new HashMap<>();
	private final Map<String, Integer> points = new HashMap<>();

	/** Starts the server once; later calls return the running one. */
	public static synchronized ApiServer start() throws IOException {
		if (instance == null)
			instance = new ApiServer();
		return instance;
	}

	private ApiServer() throws IOException {
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
			JSONObject seeded = data.getJSONObject("points");
			for (java.util.Iterator<String> ids = seeded.keys(); ids.hasNext();) {
				String id = ids.next();
				points.put(id, seeded.getInt(id));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The forms posted to a path, oldest first. */
	public synchronized List<Map<String, String>> received(String path) {
		return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
	}

	public synchronized int points(String facebookId) {
		return points.getOrDefault(facebookId, 0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		boolean post = exchange.getRequestMethod().equals("POST");
		Map<String, String> params = post ? readBody(exchange) : parseQuery(exchange.getRequestURI().getRawQuery());
		try {
			if (path.startsWith("/pages/") && data.getJSONObject("pages").has(path.substring(7))) {
				String name = path.substring(7);
				send(exchange, 200, "text/html", ("<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1><p>"
						+ data.getJSONObject("pages").getString(name) + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/pictures/promotion.png")) {
				send(exchange, 200, "image/png", Files.readAllBytes(Paths.get("stubs/servers/promotion.png")));
			} else if (path.equals("/promotion") && !post) {
				String country = params.getOrDefault("country", "");
				JSONObject promotion = data.getJSONObject("promotions").optJSONObject(country);
				JSONObject reply = new JSONObject().put("success", promotion != null);
				if (promotion != null) {
					reply.put("terms", base + promotion.getString("terms"));
					reply.put("promotion", new JSONObject().put("url", base + promotion.getString("url")).put("picture", base + promotion.getString("picture")));
				}
				// A country the promotions don't list gets an empty list.
				sendJson(exchange, 200, data.getJSONObject("promotions").has(country) ? new JSONArray().put(reply).toString() : "[]");
			} else if (path.equals("/user") && post) {
				boolean valid = !params.getOrDefault("facebook_id", "").isEmpty();
				if (valid)
					keep(path, params);
				sendJson(exchange, valid ? 200 : 400, new JSONObject().put("status", valid).toString());
			} else if (path.equals("/newsletter") && post) {
				boolean valid = EMAIL.matcher(params.getOrDefault("email", "")).matches();
				if (valid)
					keep(path, params);
				sendJson(exchange, valid ? 200 : 400, new JSONObject().put("status", valid).toString());
			} else if (path.equals("/contest")) {
				JSONObject contest = data.getJSONObject("contests").optJSONObject(params.getOrDefault("country", ""));
				if (post)
					sendJson(exchange, 200, new JSONArray().put(new JSONObject().put("success", enter(params))).toString());
				else
					sendJson(exchange, 200, new JSONArray().put(new JSONObject().put("success", contest != null).putOpt("contest", contest == null ? null
							: new JSONObject(contest.toString()).put("rules", base + contest.getString("rules")))).toString());
			} else if (path.equals("/ranking")) {
				if (post) {
					String id = params.getOrDefault("facebook_id", "");
					boolean valid = !id.isEmpty() && params.getOrDefault("points", "").matches("\\d+");
					if (valid)
						points.put(id, points(id) + Integer.parseInt(params.get("points")));
					sendJson(exchange, valid ? 200 : 400, new JSONArray().put(new JSONObject().put("success", valid)).toString());
				} else {
					JSONArray ranking = new JSONArray();
					for (String id : params.getOrDefault("ids", "").split(","))
						if (points.containsKey(id) || isRegistered(id))
							ranking.put(new JSONObject().put("facebook_id", id).put("points", points(id)).put("app_installed", isRegistered(id)));
					sendJson(exchange, 200, new JSONArray().put(new JSONObject().put("success", true).put("ranking", ranking)).toString());
				}
			} else {
				sendJson(exchange, 404, new JSONObject().put("error", "not found").toString());
			}
		} catch (JSONException e) {
			sendJson(exchange, 500, "{\"error\":\"" + e.getMessage() + "\"}");
		}
	}

	/** A contest entry needs a running contest's id and the picture. */
	private boolean enter(Map<String, String> params) throws JSONException {
		boolean known = false;
		JSONObject contests = data.getJSONObject("contests");
		for (java.util.Iterator<String> countries = contests.keys(); countries.hasNext();)
			known |= String.valueOf(contests.getJSONObject(countries.next()).getInt("id")).equals(params.get("id"));
		boolean valid = known && params.containsKey("file.size") && !params.get("file.size").equals("0");
		if (valid)
			keep("/contest", params);
		return valid;
	}

	private boolean isRegistered(String id) {
		for (Map<String, String> user : received.getOrDefault("/user", new ArrayList<>()))
			if (id.equals(user.get("facebook_id")))
				return true;
		return false;
	}

	private void keep(String path, Map<String, String> params) {
		received.computeIfAbsent(path, p -> new ArrayList<>()).add(params);
	}

	private static Map<String, String> readBody(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data"))
			return parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0]);
		if (type != null && type.startsWith("application/json")) {
			Map<String, String> params = new LinkedHashMap<>();
			params.put("json", new String(body, StandardCharsets.UTF_8));
			return params;
		}
		return parseQuery(new String(body, StandardCharsets.UTF_8));
	}

	/** A form or query string's fields; the Twitter stand-in reads its requests with it too. */
	static Map<String, String> parseQuery(String query) {
		Map<String, String> params = new LinkedHashMap<>();
		if (query != null && !query.isEmpty())
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		return params;
	}

	/** Text parts become values; a file part is kept as its name and size. */
	private static Map<String, String> parseMultipart(byte[] body, String boundary) {
		Map<String, String> params = new LinkedHashMap<>();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0)
				continue;
			String headers = part.substring(0, split);
			String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			java.util.regex.Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			java.util.regex.Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			if (!name.find())
				continue;
			if (file.find()) {
				params.put(name.group(1), file.group(1));
				params.put(name.group(1) + ".size", String.valueOf(value.length()));
			} else {
				params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
		send(exchange, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
