/*
 * Tests RESTCall against an in-process HttpServer on localhost:8767 that answers each request with
 * a JSON echo of its method, URI, Content-Type and body. The Call subclass records progress values
 * and the code handed to handleError. The call helper builds the parameters, runs the task and
 * waits for onResult or onError, then returns the result, the error and the task. A few paths
 * change the reply: /array wraps the echo in a JSON array, /fail answers 422, and /slow counts the
 * hit and then sleeps for 30 seconds. The server is started once before all tests and stopped
 * after them.
 */
package com.talrimex.selfie.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import fr.obtetix.dna.commands.RESTCall;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/** RESTCall's rules, against a server that describes each request it gets. */
@RunWith(RobolectricTestRunner.class)
public class RestCallTest {

	private static HttpServer server;
	/**
	 * Volatile because the server's pool threads increment it while the test thread polls it
	 * inside Host.until.
	 */
	private static volatile int slowRequests = 0;
	private static final String URL = "http://localhost:8767";

	@BeforeClass
	public static void startEcho() throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", 8767), 0);
		server.createContext("/", exchange -> {
			// ISO-8859-1 turns each byte into exactly one char, so a binary multipart body is
			// echoed with no replacement characters.
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			// String.valueOf turns a missing header into the text "null", so bodiless GET echoes
			// still carry a type key.
			String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
			java.util.Map<String, String> request = new java.util.HashMap<>();
			request.put("method", exchange.getRequestMethod());
			request.put("uri", exchange.getRequestURI().toString());
			request.put("type", type);
			request.put("body", body);
			String echo = new JSONObject(request).toString();
			boolean array = exchange.getRequestURI().getPath().equals("/array");
			boolean fail = exchange.getRequestURI().getPath().equals("/fail");
			// The counter is raised before the sleep so the test can tell that the request has
			// arrived; an interrupt from shutdownNow ends the handler without a reply.
			if (exchange.getRequestURI().getPath().equals("/slow")) {
				slowRequests++;
				try {
					Thread.sleep(30000);
				} catch (InterruptedException e) {
					return;
				}
			}
			// For /array the reply is the echo inside brackets, for example
			// [{"method":"GET",...}].
			byte[] reply = (array ? "[" + echo + "]" : echo).getBytes(StandardCharsets.ISO_8859_1);
			// /fail still sends the echo as its body; the test reads it back from onError's
			// string.
			exchange.sendResponseHeaders(fail ? 422 : 200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		// Without an executor, handlers run on the server's dispatch thread, so the 30-second
		// /slow sleep would hold up every later request.
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		server.start();
	}

	@AfterClass
	public static void stopEcho() {
		server.stop(0);
		((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
	}

	private static class Call extends RESTCall {
		final List<Integer> progress = new ArrayList<>();
		int handledError = 0;

		Call(String url, int method, ArrayList<NameValuePair> params, RESTCallListener listener) {
			super(url, method, params, listener);
		}

		@Override
		protected void initHeader(HttpRequestBase req) {
		}

		@Override
		protected void handleError(int httpCode) {
			handledError = httpCode;
		}

		@Override
		protected void parseJSON(JSONObject json) {
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			progress.add(values[0]);
		}
	}

	/**
	 * The params are read as name, value pairs; an odd count throws
	 * ArrayIndexOutOfBoundsException. Slot 0 of the reply takes the result and slot 1 takes the
	 * error.
	 */
	private static Object[] call(String path, int method, String... params) {
		ArrayList<NameValuePair> list = new ArrayList<>();
		for (int i = 0; i < params.length; i += 2)
			list.add(new BasicNameValuePair(params[i], params[i + 1]));
		final Object[] reply = new Object[2];
		Call call = new Call(URL + path, method, list, new RESTCall.RESTCallListener() {
			@Override
			public void onResult(JSONObject result) {
				reply[0] = result;
			}

			@Override
			public void onError(String error) {
				reply[1] = error;
			}
		});
		call.execute();
		// The test fails if neither listener method has run by the time Host.until gives up.
		assertTrue(Host.until(() -> reply[0] != null || reply[1] != null));
		return new Object[] { reply[0], reply[1], call };
	}

	@Test
	public void getAndDeleteSendTheirParametersInTheQuery() {
		// The space in "x y" is form-encoded as +, giving b=x+y.
		assertEquals("/get?a=1&b=x+y", ((JSONObject) call("/get", RESTCall.GET, "a", "1", "b", "x y")[0]).optString("uri"));
		JSONObject delete = (JSONObject) call("/delete", RESTCall.DELETE, "id", "7")[0];
		assertEquals("DELETE", delete.optString("method"));
		assertEquals("/delete?id=7", delete.optString("uri"));
	}

	@Test
	public void percentUrlTakesTheFormatParameterOut() {
		// "/users/%s" is filled with format's value 7, so only page=2 stays in the query.
		assertEquals("/users/7?page=2", ((JSONObject) call("/users/%s", RESTCall.GET, "format", "7", "page", "2")[0]).optString("uri"));
	}

	@Test
	public void postSendsAFormOrJson() {
		JSONObject form = (JSONObject) call("/form", RESTCall.POST, "a", "1", "b", "é")[0];
		// é is sent as its UTF-8 bytes, percent-encoded as %C3%A9.
		assertEquals("a=1&b=%C3%A9", form.optString("body"));
		assertTrue(form.optString("type").startsWith("application/x-www-form-urlencoded"));
		// The json parameter becomes the whole body with type application/json, and the other
		// parameter is not sent.
		JSONObject put = (JSONObject) call("/json", RESTCall.PUT, "json", "{\"k\":1}", "ignored", "x")[0];
		assertEquals("PUT", put.optString("method"));
		assertEquals("{\"k\":1}", put.optString("body"));
		assertEquals("application/json", put.optString("type"));
	}

	@Test
	public void postWithAFileSendsMultipartAndReportsProgress() throws Exception {
		File file = File.createTempFile("upload", ".bin");
		file.deleteOnExit();
		Files.write(file.toPath(), new byte[20000]);
		Object[] reply = call("/upload", RESTCall.POST, "name", "Ann", "file", file.getAbsolutePath());
		JSONObject upload = (JSONObject) reply[0];
		assertTrue(upload.optString("type").startsWith("multipart/form-data"));
		assertTrue(upload.optString("body").contains("name=\"name\"\r\n\r\nAnn"));
		assertTrue(upload.optString("body").contains("filename=\"" + file.getName() + "\""));
		List<Integer> progress = ((Call) reply[2]).progress;
		// Only the last progress value is checked, and it must be 100.
		assertEquals(100, (int) progress.get(progress.size() - 1));
	}

	@Test
	public void cancelAndReleaseStopARequestInFlight() {
		// There is no listener, because the test waits on the server's hit count, not on a result.
		Call slow = new Call(URL + "/slow", RESTCall.GET, new ArrayList<>(), null);
		slow.execute();
		// Waiting for the server to be inside its sleep means the cancel hits a request that is in
		// flight.
		assertTrue(Host.until(() -> slowRequests == 1));
		slow.cancel(true);
		slow.release();
		assertTrue(Host.until(() -> slow.getStatus() == android.os.AsyncTask.Status.FINISHED));
	}

	@Test
	public void arrayRepliesComeUnderJsonAndErrorsReachOnError() throws Exception {
		JSONObject array = (JSONObject) call("/array", RESTCall.GET)[0];
		// A top-level array reply reaches onResult wrapped as {"json":[...]}.
		assertEquals("GET", array.getJSONArray("json").getJSONObject(0).optString("method"));
		Object[] failed = call("/fail", RESTCall.GET, "q", "1");
		// On a 422, onError gets the response body text, here the echo JSON, and handleError gets
		// the code.
		assertEquals("/fail?q=1", new JSONObject((String) failed[1]).optString("uri"));
		assertEquals(422, ((Call) failed[2]).handledError);
	}
}
