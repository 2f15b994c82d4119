/*
 * Sends TwitterService's results as local broadcasts inside the app's process. Three actions carry
 * state changes, the authentication URL, and the access token with its secret. Each intent gets
 * CATEGORY_DEFAULT, which TwitterLoginActivity's filters also add so they match.
 */
package fr.obtetix.dna.net.twitter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import fr.obtetix.dna.core.Application;

import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterNotifier {
	
		public final static String EXTRA_TWITTER_STATE = "fr.obtetix.dna.net.twitter:TwitterState";
		public final static String EXTRA_TWITTER_AUTH_URL = "fr.obtetix.dna.net.twitter:AuthUrl";
		public final static String EXTRA_TWITTER_AUTH_TOKEN = "fr.obtetix.dna.net.twitter:AccessToken";
		public final static String EXTRA_TWITTER_AUTH_SECRET = "fr.obtetix.dna.net.twitter:AccessTokenSecret";
		public final static String TWITTER_ACTION = "fr.obtetix.dna.net.twitter:TwitterAction";
		public final static String TWITTER_REQUEST_TOKEN = "fr.obtetix.dna.net.twitter:RequestToken";
		/**
		 * Shares its string with EXTRA_TWITTER_AUTH_TOKEN; one names the broadcast action, the
		 * other an extra key.
		 */
		public final static String TWITTER_ACCESS_TOKEN = "fr.obtetix.dna.net.twitter:AccessToken";
		    
	    private LocalBroadcastManager broadcaster; 

	    public TwitterNotifier(Context context) {	      
	    	// The manager comes from the application object rather than from the context argument.
	    	broadcaster = LocalBroadcastManager.getInstance(Application.getApplication());
	    }
	 
	    public void dispatchState(String state) {	      	      
	    	Intent localIntent = new Intent();
	    	localIntent.setAction(TWITTER_ACTION);	    	
	    	localIntent.putExtra(EXTRA_TWITTER_STATE, state);
	    	localIntent.addCategory(Intent.CATEGORY_DEFAULT);
	    	broadcaster.sendBroadcast(localIntent);
	    }	    
	    
	    public void dispatchRequestToken(RequestToken reqToken) {	      	      
	    	Intent localIntent = new Intent();
	    	localIntent.setAction(TWITTER_REQUEST_TOKEN);	    	
	    	// getAuthenticationURL builds the Twitter page address from the request token.
	    	localIntent.putExtra(EXTRA_TWITTER_AUTH_URL, reqToken.getAuthenticationURL());
	    	localIntent.addCategory(Intent.CATEGORY_DEFAULT);
	    	broadcaster.sendBroadcast(localIntent);
	    }
	    
	    public void dispatchAccessToken(AccessToken accToken) {	      	      
	    	Intent localIntent = new Intent();
	    	localIntent.setAction(TWITTER_ACCESS_TOKEN);	    	
	    	// A null token, when the exchange failed, sends neither extra.
	    	if (accToken != null) {
	    		localIntent.putExtra(EXTRA_TWITTER_AUTH_TOKEN, accToken.getToken());
	    		localIntent.putExtra(EXTRA_TWITTER_AUTH_SECRET, accToken.getTokenSecret());
	    	}
	    	localIntent.addCategory(Intent.CATEGORY_DEFAULT);
	    	broadcaster.sendBroadcast(localIntent);
	    }
}
