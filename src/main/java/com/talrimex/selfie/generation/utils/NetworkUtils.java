/*
 * Reports whether the device has an active network that is connected or connecting, using the
 * system ConnectivityManager from the application context.
 */
package com.talrimex.selfie.generation.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fr.obtetix.dna.core.Application;

public class NetworkUtils {

	public static boolean isConnected() {
		ConnectivityManager manager = (ConnectivityManager) Application.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		// False when there is no active network at all.
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}
	
}
