// Stand-in (stubs/): the campaign server, which cannot be had; see CampaignServer.
package campaignserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the campaign server (it cannot be had here). HTTPS on 127.0.0.1:443 with the
 * certificate stubs/make-keystore.sh makes; the app's host names reach it through stubs/hosts.
 * It answers the profile by device id from stubs/users.json, the version check against
 * {@link #currentVersion}, and keeps every form posted to /Api/Polio/saving_data while it runs.
 * Requests whose screen_id asks for a list are answered by the handlers in {@link #queries}.
 */
public class CampaignServer {

	/** A form the server kept: its JSON and its images in the order they were posted. */
	public static class Form {
		public final JSONObject json;
		public final List<String> images;
		public final String uc;

		Form(JSONObject json, List<String> images, String uc) {
			this.json = json;
			this.images = images;
			this.uc = uc;
		}
	}

	/** The version the store has; a request for another version is told to update ("103"). */
	public static String currentVersion = "1.2.7";

	/** Answers to list requests, by screen_id; each gets the posted JSON. */
	public static final Map<String, Function<JSONObject, String>> queries = new LinkedHashMap<>();

	private static final List<Form> forms = new ArrayList<>();
	private static JSONArray users;
	private static HttpsServer server;

	/** Starts the server once per JVM; later calls do nothing. */
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		String dir = System.getProperty("stub.dir", "stubs");
		users = new JSONArray(new String(Files.readAllBytes(Paths.get(dir, "users.json")), StandardCharsets.UTF_8));
		CampaignLists.register();
		seed();
		char[] password = System.getProperty("stub.password", "changeit").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.jks"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		// Listens where stubs/hosts sends the app's host names (127.0.0.1).
		server = HttpsServer.create(new InetSocketAddress(java.net.InetAddress.getByName("mspc.example"), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "campaign-server");
			t.setDaemon(true);
			return t;
		}));
		context("/Api/Polio/profile/", CampaignServer::profile);
		context("/Api/Polio/version/", CampaignServer::version);
		context("/Api/Polio/saving_data", CampaignServer::savingData);
		server.start();
	}

	private interface Handler {
		void handle(HttpExchange exchange) throws Exception;
	}

	private static void context(String path, Handler handler) {
		server.createContext(path, exchange -> {
			try {
				handler.handle(exchange);
			} catch (Exception e) {
				throw new java.io.IOException(e);
			}
		});
	}

	/** The forms kept with this screen_id, oldest first. */
	public static List<Form> forms(String screenId) {
		List<Form> found = new ArrayList<>();
		synchronized (forms) {
			for (Form form : forms) {
				if (screenId.equals(form.json.optString("screen_id"))) {
					found.add(form);
				}
			}
		}
		return found;
	}

	/** Keeps the house visits of stubs/seed_house_visits.json, after those already kept. */
	private static void seed() throws Exception {
		String dir = System.getProperty("stub.dir", "stubs");
		if (Files.exists(Paths.get(dir, "seed_house_visits.json"))) {
			JSONArray seed = new JSONArray(new String(Files.readAllBytes(Paths.get(dir, "seed_house_visits.json")), StandardCharsets.UTF_8));
			synchronized (forms) {
				for (int i = 0; i < seed.length(); i++) {
					JSONObject user = userByEmployeeId(seed.getJSONObject(i).optString("user_id"));
					forms.add(new Form(seed.getJSONObject(i), new ArrayList<>(), user == null ? "" : user.optString("UC_number")));
				}
			}
		}
	}

	/** Forgets every kept form but the seed house visits, which it keeps anew. */
	public static void clear() throws Exception {
		synchronized (forms) {
			forms.clear();
		}
		seed();
	}

	/** The user of this employee id, or null. */
	public static JSONObject userByEmployeeId(String employeeId) {
		for (int i = 0; i < users.length(); i++) {
			if (users.optJSONObject(i).optString("employee_id").equals(employeeId)) {
				return users.optJSONObject(i);
			}
		}
		return null;
	}

	private static void profile(HttpExchange exchange) throws Exception {
		String imei = last(exchange, 0);
		JSONObject answer = new JSONObject().put("status", false).put("message", "User not registered");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString("imei").equals(imei)) {
				answer = new JSONObject(users.getJSONObject(i).toString()).put("status", true).put("message", "Success");
			}
		}
		reply(exchange, answer.toString());
	}

	private static void version(HttpExchange exchange) throws Exception {
		String code = currentVersion.equals(last(exchange, 0)) ? "100" : "103";
		reply(exchange, new JSONObject().put("response_code", code).toString());
	}

	private static void savingData(HttpExchange exchange) throws Exception {
		Map<String, String> fields = new LinkedHashMap<>();
		for (String pair : read(exchange).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		JSONObject json;
		try {
			json = new JSONObject(fields.get("json"));
		} catch (Exception e) {
			reply(exchange, new JSONObject().put("status", false).put("message", "Unreadable json").toString());
			return;
		}
		Function<JSONObject, String> query = queries.get(json.optString("screen_id"));
		if (query != null) {
			reply(exchange, query.apply(json));
			return;
		}
		List<String> images = new ArrayList<>();
		for (int i = 0; fields.containsKey("image_" + i); i++) {
			images.add(fields.get("image_" + i));
		}
		JSONObject user = userByEmployeeId(json.optString("user_id"));
		synchronized (forms) {
			forms.add(new Form(json, images, user == null ? "" : user.optString("UC_number")));
		}
		reply(exchange, new JSONObject().put("status", true).put("message", "Record saved").toString());
	}

	/** The path segment that stands `back` places before the last. */
	private static String last(HttpExchange exchange, int back) {
		String[] parts = exchange.getRequestURI().getPath().split("/");
		return parts[parts.length - 1 - back];
	}

	private static String read(HttpExchange exchange) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	private static void reply(HttpExchange exchange, String body) throws java.io.IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
