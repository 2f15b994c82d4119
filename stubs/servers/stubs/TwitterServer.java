/*
 * Stand-in for Twitter's API (a sign-in service, not rebuilt here): a plain server on this machine
 * that twitter4j is pointed at through its system properties (see pom.xml). It runs the OAuth 1.0a
 * dance (request token, an authorisation page whose links send the browser to the app's callback,
 * access token) and the calls TwitterService makes, keeping its tokens and follows. Signatures are
 * not checked.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterServer {

	public static final int PORT = 8766;
	/** The accounts the server knows: the signed-in user first. */
	private static final String[][] USERS = { { "42", "selfie_fan", "Selfie Fan" }, { "7", "selfiegeneration", "Selfie Generation" } };

	private static TwitterServer instance;

	private final Map<String, String> callbacks = new HashMap<>();
	private final Map<String, String> verifiers = new HashMap<>();
	private final Map<String, String> accessTokens = new HashMap<>();
	private final List<String> follows = new ArrayList<>();
	private int tokens = 0;

	public static synchronized TwitterServer start() throws IOException {
		if (instance == null)
			instance = new TwitterServer();
		return instance;
	}

	private TwitterServer() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Screen names followed so far, oldest first. */
	public synchronized List<String> follows() {
		return new ArrayList<>(follows);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = ApiServer.parseQuery(exchange.getRequestURI().getRawQuery());
		params.putAll(ApiServer.parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(auth == null ? "" : auth);
		while (m.find())
			params.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));

		String token = params.get("oauth_token");
		switch (path) {
			case "/oauth/request_token":
				String requestToken = "request-" + (++tokens);
				callbacks.put(requestToken, params.getOrDefault("oauth_callback", "oob"));
				send(exchange, 200, "text/plain", "oauth_token=" + requestToken + "&oauth_token_secret=secret-" + tokens + "&oauth_callback_confirmed=true");
				break;
			// Both paths always show the authorisation page, whereas Twitter's authenticate sends
			// a user who has already authorised the app straight to the callback.
			case "/oauth/authenticate":
			case "/oauth/authorize":
				if (!callbacks.containsKey(token)) {
					send(exchange, 401, "text/html", "<html><body>Invalid request token</body></html>");
				} else {
					String q = "?oauth_token=" + URLEncoder.encode(token, StandardCharsets.UTF_8);
					send(exchange, 200, "text/html", "<html><body><h1>Authorize the app to use your account?</h1>"
							+ "<a id=\"allow\" href=\"/oauth/allow" + q + "\">Authorize app</a> <a id=\"deny\" href=\"/oauth/deny" + q + "\">Cancel</a></body></html>");
				}
				break;
			case "/oauth/allow":
			case "/oauth/deny":
				String callback = callbacks.get(token);
				if (callback == null) {
					send(exchange, 401, "text/html", "<html><body>Invalid request token</body></html>");
					break;
				}
				String verifier = "verifier-" + (++tokens);
				if (path.endsWith("allow"))
					verifiers.put(token, verifier);
				// An "oob" callback still gets a redirect here, to "oob" plus the query, whereas
				// Twitter shows a PIN instead.
				exchange.getResponseHeaders().set("Location", callback + (path.endsWith("allow") ? "?oauth_token=" + token + "&oauth_verifier=" + verifier : "?denied=" + token));
				send(exchange, 302, "text/html", "");
				break;
			case "/oauth/access_token":
				if (token == null || !params.getOrDefault("oauth_verifier", "").equals(verifiers.remove(token))) {
					send(exchange, 401, "text/plain", "Invalid request token.");
				} else {
					callbacks.remove(token);
					// The access token always belongs to the first of USERS, whereas Twitter
					// issues it for the account that authorised.
					String accessToken = USERS[0][0] + "-access-" + (++tokens);
					accessTokens.put(accessToken, USERS[0][0]);
					send(exchange, 200, "text/plain", "oauth_token=" + accessToken + "&oauth_token_secret=secret-" + tokens + "&user_id=" + USERS[0][0] + "&screen_name=" + USERS[0][1]);
				}
				break;
			default:
				api(exchange, path, params, accessTokens.get(token));
		}
	}

	private void api(HttpExchange exchange, String path, Map<String, String> params, String userId) throws IOException {
		if (userId == null) {
			error(exchange, 401, 89, "Invalid or expired token.");
		} else if (path.equals("/1.1/account/verify_credentials.json")) {
			send(exchange, 200, "application/json", user(find(userId)));
		} else if (path.equals("/1.1/users/show.json")) {
			String[] user = find(params.containsKey("user_id") ? params.get("user_id") : params.get("screen_name"));
			if (user == null)
				error(exchange, 404, 50, "User not found.");
			else
				send(exchange, 200, "application/json", user(user));
		} else if (path.equals("/1.1/friendships/create.json") && exchange.getRequestMethod().equals("POST")) {
			String[] user = find(params.containsKey("user_id") ? params.get("user_id") : params.get("screen_name"));
			if (user == null) {
				error(exchange, 404, 108, "Cannot find specified user.");
			} else {
				follows.add(user[1]);
				send(exchange, 200, "application/json", user(user));
			}
		} else {
			error(exchange, 404, 34, "Sorry, that page does not exist.");
		}
	}

	private static String[] find(String idOrName) {
		for (String[] user : USERS)
			if (user[0].equals(idOrName) || user[1].equalsIgnoreCase(idOrName))
				return user;
		return null;
	}

	private static String user(String[] user) {
		// Only four fields, whereas Twitter's user objects carry many more.
		return "{\"id\":" + user[0] + ",\"id_str\":\"" + user[0] + "\",\"screen_name\":\"" + user[1] + "\",\"name\":\"" + user[2] + "\"}";
	}

	private static void error(HttpExchange exchange, int status, int code, String message) throws IOException {
		send(exchange, status, "application/json", "{\"errors\":[{\"code\":" + code + ",\"message\":\"" + message + "\"}]}");
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
