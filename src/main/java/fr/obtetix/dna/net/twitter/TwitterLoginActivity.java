/*
 * Shows the Twitter OAuth page in a full-screen WebView and turns its outcome into an activity
 * result. On resume it asks TwitterService for a request token, and the service's broadcast with
 * the authentication URL loads the page. When the page redirects to the app's oauth callback, the
 * verifier goes back to the service, and its access-token broadcast sets RESULT_OK or
 * RESULT_CANCELED and finishes. Both receivers are registered in onCreate and removed in
 * onDestroy.
 */
package fr.obtetix.dna.net.twitter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.obtetix.dna.net.TwitterService;

/**
 * Starts twitter login procedure: hosts oAuth dance
 * 
 */
public class TwitterLoginActivity extends Activity {
	
	public final static int REQUEST_LOGIN = 7061;
	
	public final static String IEXTRA_AUTH_URL = "auth_url";
	public final static String IEXTRA_OAUTH_TOKEN = "oauth_token";
	public final static String IEXTRA_OAUTH_VERIFIER = "oauth_verifier";
	
	private BroadcastReceiver reqReceiver, accReceiver;
	private WebView wv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		LocalBroadcastManager localBroadcastManager;
		
		wv = new WebView(this);		
		// The custom client intercepts the callback redirect instead of letting the WebView load
		// it.
		wv.setWebViewClient(new TwitterWebViewClient());	    			
		setContentView(wv);
		
		reqReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only broadcasts that carry an authentication URL load a page; others on this
				// action are ignored.
				if(intent.hasExtra(TwitterNotifier.EXTRA_TWITTER_AUTH_URL)) {
					wv.loadUrl(intent.getStringExtra(TwitterNotifier.EXTRA_TWITTER_AUTH_URL));
				}
			}
		};
		IntentFilter reqFilter = new IntentFilter(TwitterNotifier.TWITTER_REQUEST_TOKEN);
		reqFilter.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		localBroadcastManager.registerReceiver(reqReceiver, reqFilter);		
		
		accReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Token and secret extras come only from a successful exchange; the service's
				// token-less broadcast after a failure ends here as canceled.
				if(intent.hasExtra(TwitterNotifier.EXTRA_TWITTER_AUTH_TOKEN)
						&& intent.hasExtra(TwitterNotifier.EXTRA_TWITTER_AUTH_SECRET)) {
					TwitterLoginActivity.this.setResult(RESULT_OK);
				} else {
					TwitterLoginActivity.this.setResult(RESULT_CANCELED);
				}
				// Finishing on either outcome ends the login flow.
				TwitterLoginActivity.this.finish();
			}
		};
		IntentFilter accFilter = new IntentFilter(TwitterNotifier.TWITTER_ACCESS_TOKEN);
		accFilter.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(accReceiver, accFilter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Intent intent = new Intent(this, TwitterService.class);
		intent.putExtra(TwitterService.EXTRA_TWITTER, TwitterService.REQUEST_TOKEN);
		// Runs on every resume, so returning to this activity fetches a new request token and
		// reloads the page.
		startService(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks and clearing keep each receiver from being unregistered twice.
		if(reqReceiver != null) {
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
			localBroadcastManager.unregisterReceiver(reqReceiver);
			reqReceiver = null;
		}
		if(accReceiver != null) {
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
			localBroadcastManager.unregisterReceiver(accReceiver);
			accReceiver = null;
		}
	}	
	
	/**
	 * Hands the verifier to the service, whose access-token broadcast is handled by accReceiver.
	 */
	private void getAccessToken(String verifier) {
		
		Intent intent = new Intent(this, TwitterService.class);
		intent.putExtra(TwitterService.EXTRA_TWITTER, TwitterService.ACCESS_TOKEN);
		intent.putExtra(TwitterService.EXTRA_AUTH_VERIFIER, verifier);
		startService(intent);
	}
	
	private class TwitterWebViewClient extends WebViewClient {		
		
		@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.contains("oauth://"+getPackageName())) {
				Uri uri = Uri.parse(url);
				String oAuthVerifier = uri.getQueryParameter(IEXTRA_OAUTH_VERIFIER);
				// A callback without a verifier closes the activity with no result set, which the
				// caller receives as canceled.
				if (oAuthVerifier != null && !oAuthVerifier.isEmpty())
					getAccessToken(oAuthVerifier);
				else		
					TwitterLoginActivity.this.finish();
				// Returning true keeps the WebView from loading the custom-scheme URL.
				return true;
		    }
			return false; 
		}
	}	
}
