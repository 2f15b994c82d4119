/*
 * Runs one HTTP request on an AsyncTask worker and turns the response body into a JSONObject.
 * doInBackground builds the request through getHttpRequest, which takes its URL from getURL and
 * its body from addParams. It lets the subclass add headers, executes the request, and passes the
 * parsed JSON to parseJSON. onPostExecute then hands the result or an error string to the
 * RESTCallListener on the UI thread. Multipart uploads feed byte progress back through setProgress
 * into publishProgress.
 */
package fr.obtetix.dna.commands;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Formatter;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RESTCall extends AsyncTask<Void, Integer, JSONObject> implements MultipartProgressEntity.ProgressListener {
	private static final String TAG = "RESTCall";

	public static final int GET = 0;
	public static final int POST = 1;
	public static final int PUT = 2;
	public static final int DELETE = 3;

	/**
	 * The same list builds both the URL and the body, and getURL removes its "format" entry, so
	 * the caller's list is changed by the call.
	 */
	private final ArrayList<NameValuePair> params;
	private final String url;
	private final int method;
	private RESTCallListener listener;
	/**
	 * Holds the status line of the last response, e.g. "404 Not Found"; onPostExecute sends it to
	 * onError when no JSON body came back.
	 */
	private String error;

	protected boolean running;
	private boolean hasError;

	/**
	 * Volatile because the worker writes it while release, on another thread, reads it to abort.
	 */
	private volatile HttpRequestBase httpRequest;

	public RESTCall(String aURLRequest, int method, ArrayList<NameValuePair> params, RESTCallListener listener) {
		url = aURLRequest;
		this.method = method;
        this.params = params;

		this.listener = listener;
		running = true;
		hasError = false;
	}
	
	/**
	 * After this, onPostExecute delivers nothing, and a request in flight is aborted at once, so a
	 * cancel followed by this frees the worker. onCancelled calls it too.
	 */
	public void release() {
		listener = null;
		if(httpRequest != null)
			httpRequest.abort();
	}

	@Override
	protected JSONObject doInBackground(Void... aParam) {
		JSONObject jsonObject = null;

		// Every exception sets hasError, which ends the loop and returns null, and a parsed body
		// returns at once. Only a body read as null after a success status leads to another pass.
		while (running && !hasError && !isCancelled()) {
			try {
				String str = "";

                // Stored before execute so that an abort from release reaches the request actually
                // being sent.
                httpRequest = getHttpRequest();
				initHeader(httpRequest);

				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
				HttpConnectionParams.setSoTimeout(httpParameters, 60000);
				DefaultHttpClient client = new DefaultHttpClient(httpParameters);
				client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
				HttpContext localContext = new BasicHttpContext();

				HttpResponse response = client.execute(httpRequest, localContext);
				int httpCode = response.getStatusLine().getStatusCode();
				error = httpCode + " " + response.getStatusLine().getReasonPhrase();

				// Codes 200, 201 and 204 count as success. Any other code goes to handleError
				// first, and its body is still read and parsed below, so a JSON error body reaches
				// parseJSON and later onError.
				if (httpCode == HttpURLConnection.HTTP_OK || httpCode == HttpURLConnection.HTTP_CREATED || httpCode == HttpURLConnection.HTTP_NO_CONTENT) {
					hasError = false;
				} else {
					handleError(httpCode);
					hasError = true;
				}

				// A 204 skips the read and leaves str empty. Empty text starts with neither
				// bracket, so null is returned and onResult receives null.
				if(httpCode != HttpURLConnection.HTTP_NO_CONTENT) {
					str = EntityUtils.toString(response.getEntity());
					Log.d(TAG + ".doInBackground()", "json : " + str);
				}
				// The client serves this call alone, so its connections close now.
				client.getConnectionManager().shutdown();

				if (str != null) {
					jsonObject = null;
					// A top-level array is wrapped under the key "json", so "[1,2]" becomes
					// {"json":[1,2]}. Text starting with anything else yields null without raising
					// an error.
					if (str.startsWith("[")) {
						JSONArray aResult = new JSONArray(str);
						jsonObject = new JSONObject();
						jsonObject.put("json", aResult);
					} else if (str.startsWith("{")) {
						jsonObject = new JSONObject(str);
					}
					if (jsonObject != null)
						parseJSON(jsonObject);
					return jsonObject;
				}

			} catch (UnsupportedEncodingException e) {
				hasError = true;
				Log.e(TAG, "Unsupported Encoding Exception");
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				hasError = true;
				Log.e(TAG, "client protocol exception");
				e.printStackTrace();
			} catch (IOException e) {
				hasError = true;
                Log.e(TAG, "IOException");
                e.printStackTrace();
                // Network failures, including an abort from release, reach the subclass as a 404.
                handleError(HttpURLConnection.HTTP_NOT_FOUND);
                jsonObject = null;
			} catch (JSONException je) {
				hasError = true;
				Log.e(TAG, "JSON error : " + je.getMessage());
				je.printStackTrace();
			} catch (Exception e) {
				hasError = true;
				Log.e("Buffer Error", "Error converting result " + e.toString());
				e.printStackTrace();
			}
		}

		return null;
	}

    /**
     * A URL containing '%' is used as a Formatter pattern. Its one argument is the value of the
     * last "format" parameter, or "" if there is none, and that entry is removed so it is never
     * sent: "/items/%s" with format=42 gives "/items/42". For GET and DELETE the remaining
     * parameters are appended as a UTF-8 query, e.g. "?q=a+b".
     */
    private String getURL() {
        String url = this.url;
        if(url.contains("%")) {
            Formatter fmt = new Formatter();
            int idParam = -1;
            String strParam = "";
            for(int i = 0; i < params.size() ; i++) {
                if(params.get(i).getName().equals("format")) {
                    strParam = params.get(i).getValue();
                    idParam = i;
                }
            }
            if(idParam >= 0) {
                params.remove(idParam);
            }
            fmt.format(url, strParam);
            url = fmt.toString();
            fmt.close();
        }
        switch (method) {
            case RESTCall.GET:
            case RESTCall.DELETE:
                if (params != null && params.size() > 0) {
                    url += "?" + URLEncodedUtils.format(params, "utf-8");
                }
        }
		return url;
    }

    private HttpRequestBase getHttpRequest() {
        HttpRequestBase httpRequest = null;
        switch (method) {
            case RESTCall.GET:
                httpRequest = new HttpGet(getURL());
                break;
            case RESTCall.POST:
                httpRequest = new HttpPost(getURL());
                addParams((HttpEntityEnclosingRequestBase) httpRequest);
                break;
            case RESTCall.PUT:
                httpRequest = new HttpPut(getURL());
                addParams((HttpEntityEnclosingRequestBase) httpRequest);
                break;
            case RESTCall.DELETE:
                httpRequest = new HttpDelete(getURL());
                break;
        }
        return httpRequest;
    }

	/**
	 * Picks one kind of body. A "json" parameter gives a UTF-8 application/json body, and the
	 * other parameters are not sent. Otherwise a "file" parameter gives a multipart body holding
	 * every parameter, and otherwise all parameters are form-encoded. When a name repeats, the
	 * last value wins for both json and the file path.
	 */
	private void addParams(HttpEntityEnclosingRequestBase httpRequest) {
        if (params != null) {
            String json = null, filePath = null;
            for (NameValuePair nvp : params) {
                if (nvp.getName().equals("json")) {
                    json = nvp.getValue();
                } else if (nvp.getName().equals("file")) {
                    filePath = nvp.getValue();
                }
            }

            HttpEntity entity = null;

            try {
                if (json != null) {
                    entity = new StringEntity(json, "utf-8");
                    ((StringEntity) entity).setContentType(new BasicHeader("Content-Type", "application/json"));
                }

                // TODO Modifier la condition. On gère l'upload que pour 1 fichier pour le moment
                else if (filePath != null) {
                    MultipartEntityBuilder multipart = MultipartEntityBuilder.create();
					multipart.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
                    for (NameValuePair nvp : params) {
                        if (!nvp.getName().equals("file")) {
                            multipart.addTextBody(nvp.getName(), nvp.getValue());
                        } else {
                            // Every "file" entry uploads the same file, the path found last in the
                            // loop above.
                            multipart.addBinaryBody(nvp.getName(), new File(filePath));
                        }
                    }
                    entity = new MultipartProgressEntity(multipart.build(), this);
                    // Turning off the Expect: 100-continue handshake sends the body at once
                    // instead of waiting for a server reply.
                    httpRequest.getParams().setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
                } else
                    entity = new UrlEncodedFormEntity(params, "utf-8");

            } catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpRequest.setEntity(entity);
		}
	}

	/**
	 * Called on the worker before each execute, to add headers to the built request.
	 */
	protected abstract void initHeader(HttpRequestBase httpRequestBase);

	/**
	 * Called on the worker for any status other than 200, 201 and 204, and with 404 on an
	 * IOException.
	 */
	protected abstract void handleError(int httpCode);

	/**
	 * Called on the worker with each parsed body, success or error, before onPostExecute runs.
	 */
	protected abstract void parseJSON(JSONObject jsonObject);

	@Override
	protected void onPostExecute(JSONObject aResult) {
		running = false;
		if (listener != null) {
			if (hasError) {
				listener.onError(aResult != null ? aResult.toString() : error);
			} else {
				listener.onResult(aResult);
			}
		}
		super.onPostExecute(aResult);
	}

	@Override
	protected void onCancelled(JSONObject jsonObject) {
		// release() also aborts the request, which has ended by now.
		release();
		running = false;
	}

	@Override
	public void setProgress(int percentage) {
		publishProgress(percentage);
	}

	public interface RESTCallListener {
		void onResult(JSONObject aResult);

		void onError(String aError);
	}
}
