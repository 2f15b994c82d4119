/*
 * Keeps the app's persistent values in one private SharedPreferences file: the rating prompt
 * state, a registration flag and the user's points. The first call to checkRate only stores a
 * launch timestamp. Later calls return true once more than five days have passed since that
 * timestamp. rateLater(false) restarts the five days and rateLater(true) turns the prompt off for
 * good. Each write uses commit(), which saves synchronously.
 */
package com.talrimex.selfie.generation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import fr.obtetix.dna.core.Application;

public class PreferenceUtils {

	private static final String PREFS = "com.talrimex.selfie.generation:prefs";
	private static final String HAS_RATED = "com.talrimex.selfie.generation:has_rated";
	private static final String LAST_LAUNCH = "com.talrimex.selfie.generation:last_launch";
	private static final String USER_REGISTERED = "com.talrimex.selfie.generation:registered";
	private static final String USER_POINTS = "com.talrimex.selfie.generation:user_points";
	
	/**
	 * Five days in milliseconds: 5 × 24 × 3600 × 1000.
	 */
	private static final long FIVE_DAYS = 432000000;
	
	public static boolean checkRate() {
		boolean toRate = false;
		final SharedPreferences prefs = getPrefs();
		
		if (prefs.getBoolean(HAS_RATED, false) == false) {
			// On the first check the timestamp is only stored, and the method returns false.
			if (prefs.contains(LAST_LAUNCH) == false) {
				prefs.edit().putLong(LAST_LAUNCH, System.currentTimeMillis()).commit();
			} else {
				// The key is known to exist here, so the default value is never used.
				final long date = prefs.getLong(LAST_LAUNCH, System.currentTimeMillis() + FIVE_DAYS);
				
				final long now = System.currentTimeMillis();
				final long time = now - date;
				
				// For example, a timestamp stored six days ago gives 518,400,000 ms, which exceeds
				// 432,000,000, so the prompt is due.
				if (time > FIVE_DAYS) {
					toRate = true;
				}
			}
		}
		
		return toRate;
	}
	
	public static void rateLater(boolean never) {
		final SharedPreferences.Editor e = getPrefs().edit();
		
		if (never) {
			e.putBoolean(HAS_RATED, true);
		} else {
			e.putLong(LAST_LAUNCH, System.currentTimeMillis());
		}
		
		e.commit();
	}
	
	public static boolean isRegistered() {
		return getPrefs().getBoolean(USER_REGISTERED, false);
	}
	
	public static void setRegistered(boolean value) {
		getPrefs().edit().putBoolean(USER_REGISTERED, value).commit();
	}
	
	public static int getPoints() {
		// 0 until any points have been saved.
		return getPrefs().getInt(USER_POINTS, 0);
	}
	
	public static void setPoints(int value) {
		getPrefs().edit().putInt(USER_POINTS, value).commit();
	}
	
	private static SharedPreferences getPrefs() {
		return Application.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
