/*
 * Wraps a single Google Analytics tracker behind a lazily created shared instance. It provides
 * screen names for page views and a format template for share events. When the tracking id
 * resource is empty, no tracker is created and every send call does nothing, so callers never need
 * to check whether analytics is set up.
 */
package com.talrimex.selfie.generation.models;

import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.talrimex.selfie.generation.R;

import fr.obtetix.dna.core.Application;

/**
 * Manages Google Analytics tracker.
 *
 */
public class StatsManager {
	
	public final static String PAGE_TUTORIAL = "tutorial";
	public final static String PAGE_AD = "ad";
	public final static String PAGE_ADBROWSER = "ad browser";
	public final static String PAGE_TERMS = "terms";
	public final static String PAGE_SELFIE = "take a selfie";
	public final static String PAGE_CUSTOMIZE = "customize";
	public final static String PAGE_SELFIE_SAVED = "selfie saved";
	public final static String PAGE_SHARE = "share";
	public final static String PAGE_WIN_POINTS = "win points";
	public final static String PAGE_RANKINGS = "rankings";
	public final static String PAGE_MY_SELFIES = "my selfies";
	
	/**
	 * This is a format template for send. For example, send(SHARE, "facebook") sends the label
	 * "share_facebook".
	 */
	public final static String SHARE = "share_%s";
	
	private static StatsManager instance = null;
	private Tracker tracker;
	
	public static StatsManager getInstance() {
		if(instance == null)
			instance = new StatsManager();
		return instance;
	}

	/**
	 * An empty ga_id leaves the tracker null, which turns sendScreen and send into no-ops.
	 */
	private StatsManager() {
		
		String trackingID = Application.getApplication().getResources().getString(R.string.ga_id);
		tracker = null;
		if(!trackingID.isEmpty()) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(Application.getApplication());
			Log.d("StatsManager.StatsManager()", "tracker id : " +trackingID);
			tracker = analytics.newTracker(trackingID);
		}
		
	}
	
	/**
	 * The screen name is set on the tracker before the hit is built, so the app view hit is sent
	 * under that page name.
	 */
	public void sendScreen(String page) {
		if(tracker != null) {
			tracker.setScreenName(page);
			tracker.send(new HitBuilders.AppViewBuilder().build());
		}
	}

	/**
	 * Every event is sent with the fixed action "click". The label is String.format(event,
	 * params), so any format specifiers in event must match params, or the call will throw.
	 */
	public void send(String event, Object... params) {
		if(tracker != null) {
			tracker.send(new HitBuilders.EventBuilder()
			    .setAction("click")
			    .setLabel(String.format(event, params))
			    .build());
		}
	}

}
