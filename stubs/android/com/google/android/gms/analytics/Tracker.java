/* Replacement for the Google Analytics v4 Tracker (see GoogleAnalytics). */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {

	private static final String TAG = "GAv4";

	private final Map<String, String> fields = new LinkedHashMap<>();

	Tracker(String trackingId) {
		fields.put("&tid", trackingId);
	}

	public void setScreenName(String screenName) {
		fields.put("&cd", screenName);
	}

	/** The hit carries the tracker's fields, then the builder's parameters. */
	public void send(Map<String, String> params) {
		Map<String, String> hit = new LinkedHashMap<>(fields);
		hit.putAll(params);
		Log.i(TAG, "hit " + hit);
	}
}
